/*
 * Shared store for the union follow UI state, set up with the reducers from
 * UiState.createReducers().
 */
package com.yy.mobile.ui.uidux

import com.yy.mobile.model.Middleware
import com.yy.mobile.model.store.AbstractStore

class UnionUiStore: AbstractStore<UiState>() {

    companion object {
        val instance: UnionUiStore =
                UnionUiStore()
    }

    /**
     * Reinitializes with the given state and an empty middleware list.
     */
    fun dispatchState(state: UiState) {
        initializeState(state, emptyList(), UiState.createReducers())
    }

    override fun configureMiddlewares(middlewares: List<Middleware>?) {
        val initialState = UiState.Builder().build()
        initializeState(initialState, middlewares, UiState.createReducers())
    }
}
