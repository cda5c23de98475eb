// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout, not served); the callers use its shrunk member names.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    /** Enables or disables load-more. */
    RefreshLayout i(boolean enable);

    /** Enables or disables pull-to-refresh. */
    RefreshLayout p(boolean enable);

    /** Ends the refresh now. */
    RefreshLayout o();

    /** Ends the load-more now. */
    RefreshLayout l();

    /** Ends the refresh after the given delay in milliseconds. */
    RefreshLayout d(int delayed);

    /** Ends the load-more after the given delay in milliseconds. */
    RefreshLayout e(int delayed);

    /** Sets the refresh listener. */
    RefreshLayout a(OnRefreshListener listener);

    /** Starts a refresh as if pulled. */
    boolean i();

    boolean isRefreshing();

    boolean isLoading();

    RefreshState getState();
}
