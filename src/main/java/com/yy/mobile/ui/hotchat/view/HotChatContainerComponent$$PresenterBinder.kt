/*
 * bindPresenter creates a new HotChatContainerPresenter for the component, and unbindPresenter
 * clears both references; the init and release hooks are empty.
 */
package com.yy.mobile.ui.hotchat.view

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.ui.hotchat.presenter.HotChatContainerPresenter

class `HotChatContainerComponent$$PresenterBinder`<P : HotChatContainerPresenter, V : HotChatContainerComponent> : PresenterBinder<P, V> {
    private var presenter: HotChatContainerPresenter? = null
    private var component: HotChatContainerComponent? = null

    @Suppress("UNCHECKED_CAST")
    override fun bindPresenter(component: V): P {
        this.component = component
        presenter = HotChatContainerPresenter()
        initPresenter()
        // This cast is unchecked and is not verified at runtime, because P is erased.
        return presenter as P
    }

    override fun unbindPresenter() {
        releasePresenter()
        component = null
        presenter = null
    }

    private fun initPresenter() {

    }

    private fun releasePresenter() {
    }
}
