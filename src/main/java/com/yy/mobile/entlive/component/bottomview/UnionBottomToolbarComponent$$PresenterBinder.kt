/*
 * Creates a new UnionBottomToolbarPresenter for a view when binding and clears both references
 * when unbinding. The initBindings and clearBindings hooks are empty, so the two fields are the
 * binder's only state.
 */
package com.yy.mobile.entlive.component.bottomview

import com.yy.android.sniper.api.mvp.PresenterBinder

class `UnionBottomToolbarComponent$$PresenterBinder`<P : UnionBottomToolbarPresenter, V : UnionBottomToolbarComponent> :
    PresenterBinder<P, V> {

    var view: UnionBottomToolbarComponent? = null
    var presenter: UnionBottomToolbarPresenter? = null

    override fun bindPresenter(view: V): P? {
        this.view = view
        // Each bind builds a new presenter and replaces any earlier one.
        this.presenter = UnionBottomToolbarPresenter()

        initBindings()
        @Suppress("UNCHECKED_CAST")
        return this.presenter as P?
    }

    override fun unbindPresenter() {
        clearBindings()
        this.view = null
        this.presenter = null
    }

    private fun initBindings() {
    }

    private fun clearBindings() {
    }
}
