/*
 * Declares the view side of a multi-line home page under the MVP pattern: fragment-style lifecycle
 * calls, switching among content, error and loading states, tab selection, and display of
 * sub-navigation lists.
 */
package com.yy.mobile.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.mvp.MvpView;
import com.garvato.core.utils.IConnectivityCore;

import java.util.List;

public interface IMultiLineView extends MvpView {

    /**
     * Bundle argument keys for navigation info, sub-item, sub-page index, position in parent,
     * module id, page id and origin; writers and readers must use these same strings.
     */
    String navInfoKey = "key_nav_info";
    String subNavInfoKey = "key_sub_nav_info";
    String subPageIndexKey = "key_sub_page_index";
    String positionInParentKey = "key_position_in_parent";
    String moduleIdKey = "key_module_id";
    String pageIdKey = "key_page_id";
    String fromKey = "key_from";

    void onCreate(Bundle savedInstanceState);

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onDestroyView();

    void onDestroy();

    void showContentView();

    void showErrorView();

    void showLoadingView();

    void hideEmptyView();

    void hideLoadingView();

    void setCurrentTab(int currentItem);

    List<Object> getNavItems();

    void onPause();

    void onResume();

    void setUserVisibleHint(boolean isVisibleToUser);

    void onSelected(int position);

    void onUnSelected(int position);

    void setRefreshing(boolean b);

    void onConnectivityChange(IConnectivityCore.ConnectivityState previous, IConnectivityCore.ConnectivityState current);

    void onStart();

    void onStop();

    /**
     * Both list calls take the items, the parent item id and the tab position; the paged form adds
     * a page number.
     */
    void showSubNavList(List<Object> mItems, String parentItemId, int tabPos);

    void showSubNavListWithPage(List<Object> mItems, String parentItemId, int tabPos, int pageNum);

    void updateItemPosition(int fromTab, int toTab);
}
