/*
 * Creates a new NewLiveInfoPresenter on each bindPresenter and keeps it, together with the
 * component, until unbindPresenter clears both references.
 */
package com.yy.mobile.ui.newgeneral

import com.yy.android.sniper.api.mvp.PresenterBinder

/**
 * Binder类
 */
class `NewLiveInfoComponent$$PresenterBinder`<P : NewLiveInfoPresenter, V : NewLiveInfoComponent> : PresenterBinder<P, V> {

    private var presenter: NewLiveInfoPresenter? = null

    private var component: NewLiveInfoComponent? = null

    override fun bindPresenter(component: V): P {
        this.component = component
        presenter = NewLiveInfoPresenter()
        return presenter as P
    }

    override fun unbindPresenter() {
        component = null
        presenter = null
    }
}
