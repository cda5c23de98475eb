/*
 * Binds a DiversityChatInputPopComponent to a newly created BaseChatInputPresenter and holds both
 * references until unbindPresenter. The binding hooks are empty.
 */
package com.yy.mobile.livebizwrapper.chatinput

import com.yy.android.sniper.api.mvp.PresenterBinder

open class `DiversityChatInputPopComponent$$PresenterBinder`<P : BaseChatInputPresenter, V : DiversityChatInputPopComponent> : PresenterBinder<P, V> {

    override fun bindPresenter(view: V): P {
        component = view
        val ownerPresenter = BaseChatInputPresenter() as P
        presenter = ownerPresenter
        initBindings()
        return ownerPresenter
    }

    private fun initBindings() {
    }


    private fun releaseBindings() {
    }

    private var presenter: P? =null
    private var component: V? = null

    /**
     * Bindings are released first, while both references are still set.
     */
    override fun unbindPresenter() {
        releaseBindings()
        component = null
        presenter = null
    }
}
