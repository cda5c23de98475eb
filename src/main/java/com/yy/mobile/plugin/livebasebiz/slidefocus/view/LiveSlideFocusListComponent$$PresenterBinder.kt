/*
 * Creates and holds the presenter for a LiveSlideFocusListComponent view. bindPresenter stores the
 * view and returns the presenter; unbindPresenter drops both references.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.plugin.livebasebiz.slidefocus.presenter.LiveSlideFocusListPresenter

/**
 * Auto generated class.
 *
 */
open class `LiveSlideFocusListComponent$$PresenterBinder`<P : LiveSlideFocusListPresenter, V : LiveSlideFocusListComponent> : PresenterBinder<P, V> {
    var presenter: P? = null
    var view: V? = null

    @Suppress("UNCHECKED_CAST")
    override fun bindPresenter(view: V): P {
        this.view = view
        // Always builds a plain LiveSlideFocusListPresenter, a new one on each call, whatever P
        // is.
        presenter = LiveSlideFocusListPresenter() as P
        return presenter!!
    }

    override fun unbindPresenter() {
        view = null
        presenter = null
    }
}
