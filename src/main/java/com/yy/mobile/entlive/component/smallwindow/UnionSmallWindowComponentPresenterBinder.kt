/*
 * Creates and releases the presenter for UnionSmallWindowComponent. bindPresenter keeps the view,
 * builds a fresh UnionSmallWindowPresenter and returns it. unbindPresenter drops both references,
 * and the two hooks around these steps are empty.
 */
package com.yy.mobile.entlive.component.smallwindow

import com.yy.android.sniper.api.mvp.PresenterBinder

class `UnionSmallWindowComponent$$PresenterBinder`<P : UnionSmallWindowPresenter, V : UnionSmallWindowComponent> : PresenterBinder<P, V> {

    private var presenter: P? = null
    private var view: V? = null

    override fun bindPresenter(view: V): P {
        this.view = view
        val instance = UnionSmallWindowPresenter()
        // Unchecked cast: P is bounded by UnionSmallWindowPresenter, so the concrete instance fits
        // whatever P the caller chose.
        presenter = instance as P
        afterPresenterCreated()
        return this.presenter!!
    }

    /**
     * The hook runs before the references are nulled, so it can still reach the view and
     * presenter.
     */
    override fun unbindPresenter() {
        beforePresenterUnbound()
        view = null
        presenter = null
    }

    @Suppress("LocalVariableName")
    private fun afterPresenterCreated() {
    }

    @Suppress("LocalVariableName")
    private fun beforePresenterUnbound() {
    }
}
