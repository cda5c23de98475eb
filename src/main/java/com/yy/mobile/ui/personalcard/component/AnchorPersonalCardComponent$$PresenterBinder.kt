/*
 * Creates an AnchorPersonalCardPresenter for an AnchorPersonalCardComponent and keeps both
 * references until unbind. Each bindPresenter call builds a fresh presenter, and unbindPresenter
 * clears both fields.
 */
package com.yy.mobile.ui.personalcard.component

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.ui.personalcard.presenter.AnchorPersonalCardPresenter

class `AnchorPersonalCardComponent$$PresenterBinder`<P : AnchorPersonalCardPresenter, V : AnchorPersonalCardComponent> : PresenterBinder<P, V> {
    @JvmField
    var presenter: AnchorPersonalCardPresenter? = null
    @JvmField
    var component: AnchorPersonalCardComponent? = null

    override fun bindPresenter(target: V): P {
        component = target
        presenter = AnchorPersonalCardPresenter()
        initPresenter()
        @Suppress("UNCHECKED_CAST")
        return presenter as P
    }

    override fun unbindPresenter() {
        // Release runs before the references are nulled, so it can still reach them.
        releasePresenter()
        component = null
        presenter = null
    }

    private fun initPresenter() {

    }

    private fun releasePresenter() {

    }

}
