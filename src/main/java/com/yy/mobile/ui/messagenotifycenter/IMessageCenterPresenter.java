/*
 * Contract for a presenter driving a pull-to-refresh list: it is handed the list view, refreshes,
 * loads the next page, releases bindings, and hears onCreate and onResume.
 */
package com.yy.mobile.ui.messagenotifycenter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public interface IMessageCenterPresenter {
    
    /**
     * 传递外部的ptrListView控件引用
     */
    void setListView(PullToRefreshListView listView);
    
    /**
     * 主动刷新
     */
    void refresh();
    
    /**
     * 加载更多数据（下一页）
     */
    void loadMore();
    
    /**
     * 各种Destroy操作（解绑）
     */
    void dispose();

    void onCreate();
    
    void onResume();
}
