/*
 * Binds a NormalPersonalCardComponent to a NormalPersonalCardPresenter. bindPresenter keeps the
 * view and returns a newly created presenter, and unbindPresenter clears both references so
 * neither outlives the binding.
 */
package com.yy.mobile.ui.personalcard.component

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.ui.personalcard.presenter.NormalPersonalCardPresenter

class `NormalPersonalCardComponent$$PresenterBinder`<P : NormalPersonalCardPresenter, V : NormalPersonalCardComponent> : PresenterBinder<P, V> {
    var presenter: NormalPersonalCardPresenter? = null
    var view: NormalPersonalCardComponent? = null

    override fun bindPresenter(view: V): P {
        this.view = view
        // Each bind creates a new presenter; an earlier one is not reused.
        presenter = NormalPersonalCardPresenter()
        @Suppress("UNCHECKED_CAST")
        return presenter as P
    }

    override fun unbindPresenter() {
        view = null
        presenter = null
    }
}
