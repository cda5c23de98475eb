/*
 * Extends a moment page with switches for refresh and load-more, plus an Observable for each.
 */
package com.garvato.core.moment.request

import io.reactivex.Observable

public interface RefreshLoadMoreMomentPageUi : MomentPageUi {
    public fun setRefreshEnabled(enable: Boolean)
    public fun observeRefresh(): Observable<Boolean>
    public fun setLoadMoreEnabled(enable: Boolean)
    public fun observeLoadMore(): Observable<Boolean>
}
