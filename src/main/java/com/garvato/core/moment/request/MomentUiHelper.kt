/*
 * Holds two Boolean signals, refresh and loadMore. Callers set each to true through its request
 * method and read it back through the matching observe accessor.
 */
package com.garvato.core.moment.request

import android.arch.rxlifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.Single

import me.drakeet.multitype.MultiTypeAdapter

public class MomentUiHelper {
    private val refresh = MutableLiveData<Boolean>()
    private val loadMore = MutableLiveData<Boolean>()

    public fun observeRefresh(): Observable<Boolean> {
        return refresh
    }

    /**
     * Exposes the first refresh value as a Single.
     */
    public fun firstRefresh(): Single<Boolean> {
        return refresh.firstOrError()
    }

    public fun requestRefresh() {
        refresh.value = true
    }

    /**
     * Has the same effect as requestRefresh.
     */
    public fun refresh() {
        requestRefresh()
    }

    public fun observeLoadMore(): Observable<Boolean> {
        return loadMore
    }

    public fun requestLoadMore() {
        loadMore.value = true
    }

    /**
     * Wraps the given adapter in a Single that emits it at once.
     */
    public fun toSingle(adapter: MultiTypeAdapter) = Single.just(adapter)
}
