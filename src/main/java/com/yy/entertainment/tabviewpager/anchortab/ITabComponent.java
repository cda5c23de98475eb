/*
 * Contract for a tab page: it takes an anchor uid, reports finished refreshes through
 * IRefreshResult and exposes pull-to-refresh state.
 */
package com.yy.entertainment.tabviewpager.anchortab;

public interface ITabComponent {
    void setAnchorUid(long anchorUid);

    void setRefreshResultListener(IRefreshResult refreshResultListener);

    //判断当前页是否正在顶部，可以下拉刷新
    boolean canRefresh();

    //设置是否允许刷新
    void setRefreshEnable(boolean enable);

    interface IRefreshResult {
        void onRefreshFinished();
    }
}
