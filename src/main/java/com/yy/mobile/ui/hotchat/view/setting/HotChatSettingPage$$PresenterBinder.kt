/*
 * Creates a fresh HotChatSettingPresenter when a page is bound and keeps the page and presenter in
 * fields until unbind clears them. The binding hooks run after creation and before release, and
 * both are empty.
 */
package com.yy.mobile.ui.hotchat.view.setting

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.ui.hotchat.presenter.setting.HotChatSettingPresenter

class `HotChatSettingPage$$PresenterBinder`<P : HotChatSettingPresenter, V : HotChatSettingPage> :
    PresenterBinder<P, V> {

    var presenter: P? = null
    var page: V? = null

    @Suppress("UNCHECKED_CAST")
    override fun bindPresenter(view: V): P {
        page = view

        val temp = HotChatSettingPresenter()
        presenter = temp as P

        initBindings()
        return presenter!!
    }

    override fun unbindPresenter() {
        // Hooks are released before the fields are nulled, so they could still reach the page and
        // presenter.
        releaseBindings()

        page = null
        presenter = null
    }

    private fun initBindings() {
    }

    private fun releaseBindings() {
    }

}
