/*
 * The contract a moment page implements: it exposes its RxFragment and refresh signals, takes
 * moment lists to display, and reports whether more exist.
 */
package com.garvato.core.moment.request

import com.trello.rxlifecycle3.components.support.RxFragment
import com.garvato.core.moment.MomentInfo

import io.reactivex.Observable
import io.reactivex.Single

public interface MomentPageUi {
    public val fragment: RxFragment

    public fun refreshStatus(): Observable<Boolean>
    public fun refreshResult(): Single<Boolean>

    public fun showMoments(momentInfoList: List<MomentInfo>)
    public fun hasMore(): Boolean
}
