/*
 * Creates a new NewGeneralBgPresenter on each bindPresenter call and keeps it together with its
 * component until unbindPresenter clears both references; the state hooks called in between do
 * nothing.
 */
package com.yy.mobile.ui.newgeneral

import com.yy.android.sniper.api.mvp.PresenterBinder

/**
 * Binder类
 */
class `NewGeneralBgComponent$$PresenterBinder`<P : NewGeneralBgPresenter, V : NewGeneralBgComponent> : PresenterBinder<P, V> {

    private var presenter: NewGeneralBgPresenter? = null

    private var component: NewGeneralBgComponent? = null

    override fun bindPresenter(component: V): P {
        this.component = component
        presenter = NewGeneralBgPresenter()

        bindPresenterState()
        return presenter as P
    }

    override fun unbindPresenter() {

        releasePresenterState()

        component = null
        presenter = null
    }

    private fun releasePresenterState() {

    }


    private fun bindPresenterState() {

    }
}
