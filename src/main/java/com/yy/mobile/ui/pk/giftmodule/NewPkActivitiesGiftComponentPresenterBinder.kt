/*
 * Ties a NewPkActivitiesGiftComponent to a new NewPkActivitiesGiftPresent. bindPresenter stores
 * the component, creates the presenter and returns it cast to P. unbindPresenter clears both
 * references.
 */
package com.yy.mobile.ui.pk.giftmodule

import com.yy.android.sniper.api.mvp.PresenterBinder

class `NewPkActivitiesGiftComponent$$PresenterBinder`<
        P : NewPkActivitiesGiftPresent, V : NewPkActivitiesGiftComponent> : PresenterBinder<P, V> {
    var presenter: NewPkActivitiesGiftPresent? = null
    var component: NewPkActivitiesGiftComponent? = null

    /**
     * Each call creates a fresh presenter and replaces any presenter already held.
     */
    override fun bindPresenter(component: V): P {
        this.component = component
        this.presenter = NewPkActivitiesGiftPresent()
        this.initViews()
        @Suppress("UNCHECKED_CAST")
        return this.presenter as P
    }

    override fun unbindPresenter() {
        this.releaseViews()
        component = null
        presenter = null
    }

    // Nothing to bind for this component.
    private fun initViews() {
    }

    // Nothing to release for this component.
    private fun releaseViews() {
    }
}
