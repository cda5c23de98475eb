/*
 * Creates a fresh HotChatApplyPresenter for a HotChatApplyPage each time it is bound and keeps
 * both references until unbind clears them, so each bind replaces any earlier presenter and unbind
 * should follow it.
 */
package com.yy.mobile.ui.hotchat.view.setting

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.ui.hotchat.presenter.setting.HotChatApplyPresenter

class `HotChatApplyPage$$PresenterBinder`<P : HotChatApplyPresenter, V : HotChatApplyPage> : PresenterBinder<P, V> {
    @JvmField
    var presenter: HotChatApplyPresenter? = null
    @JvmField
    var page: HotChatApplyPage? = null
    override fun bindPresenter(target: V): P {
        presenter = HotChatApplyPresenter()
        page = target
        initPresenter()
        return presenter as P
    }
    override fun unbindPresenter() {
        releasePresenter()
        page = null
        presenter = null
    }

    private fun initPresenter() {

    }

    private fun releasePresenter() {

    }
}
