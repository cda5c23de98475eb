/*
 * Creates a new MultiMicPkPresenter for a MultiMicPkComponent on each bindPresenter and holds both
 * references until unbindPresenter drops them.
 */
package com.yy.mobile.ui.pk

import com.yy.android.sniper.api.mvp.PresenterBinder

class `MultiMicPkComponent$$PresenterBinder`<P : MultiMicPkPresenter, V : MultiMicPkComponent> : PresenterBinder<P, V> {

    // view
    var component: MultiMicPkComponent? = null

    // presenter
    var presenter: MultiMicPkPresenter? = null

    override fun bindPresenter(component: V): P {
        this.component = component
        presenter = MultiMicPkPresenter()
        initPresenter()
        // The presenter is always a MultiMicPkPresenter, so the cast to P is unchecked.
        @Suppress("UNCHECKED_CAST")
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
