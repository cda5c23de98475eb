/*
 * Creates a new HotChatTopicsPresenter each time a HotChatTopicsPage is bound and keeps both
 * references. On unbind it runs the empty unbind hook, then clears both references.
 */
package com.yy.mobile.ui.hotchat.view.setting

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.ui.hotchat.presenter.setting.HotChatTopicsPresenter

class `HotChatTopicsPage$$PresenterBinder`<P : HotChatTopicsPresenter, V : HotChatTopicsPage> : PresenterBinder<P, V> {
    var presenter: HotChatTopicsPresenter? = null
    var page: HotChatTopicsPage? = null

    @Suppress("UNCHECKED_CAST")
    override fun bindPresenter(b: V): P {
        this.page = b
        presenter = HotChatTopicsPresenter()

        onPresenterBind()

        // The cast is unchecked, so the caller always gets a plain HotChatTopicsPresenter,
        // whatever P is declared as.
        return presenter as P
    }

    override fun unbindPresenter() {
        onPresenterUnbind()
        page        = null
        presenter   = null
    }

    private fun onPresenterBind() {

    }

    private fun onPresenterUnbind() {

    }
}
