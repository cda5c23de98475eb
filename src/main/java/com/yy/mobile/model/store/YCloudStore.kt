/*
 * Store for YCloudState, shared through the single INSTANCE field.
 */
package com.yy.mobile.model.store

import com.yy.mobile.model.Middleware

open class YCloudStore : AbstractStore<YCloudState>() {

    companion object {
        @JvmField
        val INSTANCE = YCloudStore()
    }


    /**
     * Seeds the store with a freshly built default state, the supplied middlewares and the
     * reducers that YCloudState provides.
     */
    override fun configureMiddlewares(middlewareList: MutableList<Middleware>) {
        this.initializeState(
            YCloudState.Builder().build(),
            middlewareList,
            YCloudState.createReducers()
        )
    }
}
