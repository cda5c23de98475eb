/*
 * Creates and releases the presenter for HotChatTopicSettingComponent: bindPresenter stores the
 * view and returns a newly built HotChatTopicSettingPresenter on each call, unbindPresenter clears
 * both references, and the two field-binding hooks do nothing.
 */
package com.yy.mobile.ui.hotchat.view

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.ui.hotchat.presenter.HotChatTopicSettingPresenter

class `HotChatTopicSettingComponent$$PresenterBinder`<P : HotChatTopicSettingPresenter, V : HotChatTopicSettingComponent> :
    PresenterBinder<P, V> {
    private var presenter: HotChatTopicSettingPresenter? = null
    private var view: HotChatTopicSettingComponent?= null

    override fun bindPresenter(view: V): P {
        this.view = view
        presenter = HotChatTopicSettingPresenter()
        bindFields()
        return presenter as P
    }

    override fun unbindPresenter() {
        unbindFields()
        this.view = null
        this.presenter = null
    }

    private fun bindFields() {

    }

    private fun unbindFields() {

    }
}
