/*
 * Contract for a message-history presenter that holds a classify id and title, loads a first page
 * and reports whether more exist, saves state to a Bundle and restores it from a Bundle and an
 * Intent, and is attached to a pull-to-refresh list with an endless-scroll listener; the KEY_
 * constants are string keys used as written.
 */
package com.yy.mobile.ui.messagenotifycenter;

import android.content.Intent;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.ui.widget.EndlessListScrollListener;

import java.util.Map;

public interface IMessageHistoryPresenter {

    public static final String KEY_TITLE = "title";
    public static final String KEY_CLASSIFY_ID = "classifyId";
    public static final String KEY_CAN_SHOW_RIGHT_TITLE_BTN = "canShorRightTitleBtn";
    public static final String KEY_UPDATE_WITH_BACK = "update_with_back";
    void init();
    void setClassifyId(int classifyId);
    void refresh();

    void dispose();

    Map<Integer, String> getClassifyNames();

    void loadFirstPage();

    boolean hasMore();

    String getTitle();

    void onSaveInstanceState(Bundle outState);
    void restoreArguments(Bundle savedInstanceState, Intent intent);
    void onBackPress();
    void bindListView(PullToRefreshListView listView, EndlessListScrollListener endlessScrollListener);
}
