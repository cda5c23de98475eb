/*
 * Binds a GuildCardComponent to a GuildCardPresenter. bindPresenter keeps the view and returns a
 * newly created presenter, and unbindPresenter drops both references.
 */
package com.yy.mobile.ui.personalcard.component

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.ui.personalcard.presenter.GuildCardPresenter

class `GuildCardComponent$$PresenterBinder`<P : GuildCardPresenter, V : GuildCardComponent> : PresenterBinder<P, V> {
    var presenter: GuildCardPresenter? = null
    var view: GuildCardComponent? = null

    override fun bindPresenter(view: V): P {
        this.view = view
        // Each bind creates a new presenter; nothing is reused across binds.
        presenter = GuildCardPresenter()
        @Suppress("UNCHECKED_CAST")
        return presenter as P
    }

    override fun unbindPresenter() {
        view = null
        presenter = null
    }
}
