/*
 * Binds the presenter: each bindPresenter call creates a new ChatInputPresenter and keeps it and
 * the view until unbindPresenter clears both.
 */
package com.yy.mobile.livebizwrapper.chatinput

import com.yy.android.sniper.api.mvp.PresenterBinder

class `ChatInputPopComponent$$PresenterBinder`<P : ChatInputPresenter?, V : ChatInputPopComponent?> :
    PresenterBinder<P, V> {
    var mV: ChatInputPopComponent? = null
    var mP: ChatInputPresenter? = null
    override fun bindPresenter(v: V): P {
        mV = v
        mP = ChatInputPresenter()
        // initBindings and releaseBindings have empty bodies, so binding does no more than store
        // the references.
        initBindings()
        @Suppress("UNCHECKED_CAST")
        return mP as P
    }

    override fun unbindPresenter() {
        releaseBindings()
        mV = null
        mP = null
    }

    private fun initBindings() {

    }

    private fun releaseBindings() {

    }
}
