/*
 * Each state has overloads that range from no arguments to an explicit status view, icon and text,
 * so callers pass only what differs from the defaults. The three getters supply the click
 * callbacks an implementation wires into its retry buttons, as BaseLinkFragment does.
 */
package com.yy.mobile.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A screen that shows its data state (loading, no data, reload, network error, paging) in a status
 * area, with retry listeners for each state.
 */
public interface IDataStatus {

    void showLoading();

    void showLoading(View statusView);

    void showLoading(int icon, int text);

    void showLoading(View statusView, int icon, int text);

    void showNoData();

    void showNoData(int icon, int text);

    void showNoData(int iconResId, CharSequence noDataText);

    /**
     * noDataTextId is a string resource id; the CharSequence overloads take the text itself.
     */
    void showNoData(View statusView, int iconResId, int noDataTextId);

    void showNoData(View statusView, int iconResId, CharSequence noDataText);

    void showNoData(View statusView, int iconResId, CharSequence noDataText, View.OnClickListener refreshListener);

    void showNoDataWithBtn(int iconRes, String noDataText, String noDataBtnText, View.OnClickListener refreshListener);

    void showNoMobileLiveData();

    void showNetworkErr();

    void showReload();

    void showReload(int icon, int text);

    void showReload(View statusView, int icon, int text);

    /**
     * In BaseLinkFragment the paging methods act on the StatusLayout around the load-more view,
     * not on the main status area.
     */
    void showPageError(int errorStringId);

    void showPageError(View waittingView, int errorStringId);

    void showPageLoading();

    void showFragment(Fragment fragment);

    /**
     * Removes the state currently shown, whichever show method put it there.
     */
    void hideStatus();

    View.OnClickListener getLoadListener();

    View.OnClickListener getLoadMoreListener();

    View.OnClickListener getNoMobileLiveDataListener();
}
