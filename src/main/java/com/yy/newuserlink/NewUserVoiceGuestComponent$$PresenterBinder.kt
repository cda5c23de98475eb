/*
 * Creates and releases the NewUserVoicePresenter for a NewUserVoiceGuestComponent view. Each
 * bindPresenter stores the view and a new presenter, and unbindPresenter nulls both references.
 */
package com.yy.newuserlink

import com.yy.android.sniper.api.mvp.PresenterBinder

class `NewUserVoiceGuestComponent$$PresenterBinder`<P : NewUserVoicePresenter, V : NewUserVoiceGuestComponent> : PresenterBinder<P, V> {
    var view: NewUserVoiceGuestComponent? = null
    var presenter: NewUserVoicePresenter? = null

    override fun bindPresenter(v: V): P {
        view = v
        // Every bind builds a fresh presenter and replaces any earlier one.
        this.presenter = NewUserVoicePresenter()
        attachListeners()
        return presenter as P
    }

    override fun unbindPresenter() {
        detachListeners()
        this.view = null
        this.presenter = null
    }

    private fun attachListeners() {

    }

    private fun detachListeners() {
    }


}
