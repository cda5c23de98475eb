/*
 * Pairs a LiveSlideFocusListComponent2 view with a fresh LiveSlideFocusListPresenter2 on each
 * bind, and unbind drops both references.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.plugin.livebasebiz.slidefocus.presenter.LiveSlideFocusListPresenter2

/**
 * Auto generated class.
 *
 */
open class `LiveSlideFocusListComponent2$$PresenterBinder`<P : LiveSlideFocusListPresenter2, V : LiveSlideFocusListComponent2> : PresenterBinder<P, V> {
    var presenter: P? = null
    var view: V? = null

    @Suppress("UNCHECKED_CAST")
    override fun bindPresenter(view: V): P {
        this.view = view
        // The cast is unchecked because P may name a subtype, while the object made here is
        // exactly LiveSlideFocusListPresenter2.
        presenter = LiveSlideFocusListPresenter2() as P
        return presenter!!
    }

    override fun unbindPresenter() {
        view = null
        presenter = null
    }
}
