// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener, not served).
// Listeners implement either the shrunk names (a = onRefresh, b = onLoadmore) or the readable ones.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
    @Override
    default void a(RefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }

    @Override
    default void b(RefreshLayout refreshLayout) {
        onLoadmore(refreshLayout);
    }

    default void onRefresh(RefreshLayout refreshLayout) {
    }

    default void onLoadmore(RefreshLayout refreshLayout) {
    }
}
