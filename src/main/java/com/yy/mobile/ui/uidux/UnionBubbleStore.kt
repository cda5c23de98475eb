/*
 * Shared store for the hot-word bubble state, reduced by the reducers from
 * HotWordBubbleState.createReducers().
 */
package com.yy.mobile.ui.uidux

import com.yy.mobile.model.Middleware
import com.yy.mobile.model.store.AbstractStore

class UnionBubbleStore: AbstractStore<HotWordBubbleState>() {
    companion object {
        val instance: UnionBubbleStore =
                UnionBubbleStore()
    }

    /**
     * Reinitializes the store from the given state with an empty middleware list, so any
     * middlewares set in configureMiddlewares are not passed on.
     */
    fun dispatchState(state: HotWordBubbleState) {
        initializeState(state, emptyList(), HotWordBubbleState.createReducers())
    }

    override fun configureMiddlewares(middlewares: List<Middleware>?) {
        // Starts from the builder's default state.
        val initialState = HotWordBubbleState.Builder().build()
        initializeState(initialState, middlewares, HotWordBubbleState.createReducers())
    }
}
