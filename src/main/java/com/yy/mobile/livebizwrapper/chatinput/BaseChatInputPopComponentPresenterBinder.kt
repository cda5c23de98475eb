/*
 * Creates the presenter for BaseChatInputPopComponent. bindPresenter stores the view, builds a new
 * BaseChatInputPresenter and returns it, and unbindPresenter drops both references.
 */
package com.yy.mobile.livebizwrapper.chatinput

import com.yy.android.sniper.api.mvp.PresenterBinder

open class `BaseChatInputPopComponent$$PresenterBinder`<P : BaseChatInputPresenter, V : BaseChatInputPopComponent> : PresenterBinder<P, V>{



    private var view: V? = null
    private var presenter: P? = null

    override fun bindPresenter(view: V): P {
        this.view = view
        presenter = BaseChatInputPresenter() as P
        initBindings()
        return presenter as P
    }

    override fun unbindPresenter() {
        releaseBindings()
        this.view = null
        this.presenter = null
    }

    private fun initBindings() {



    }

    private fun releaseBindings() {

    }

}
