/*
 * Creates the presenter for NewGeneralBottomBarComponent and holds both objects until
 * unbindPresenter clears them. No extra dependencies are wired in either direction.
 */
package com.yy.mobile.ui.newgeneral

import com.yy.android.sniper.api.mvp.PresenterBinder

class `NewGeneralBottomBarComponent$$PresenterBinder`<P : NewGeneralBottomBarPresenter, V : NewGeneralBottomBarComponent> : PresenterBinder<P, V> {
    private var presenter: P? = null
    private var component: V? = null

    @Suppress("UNCHECKED_CAST")
    override fun bindPresenter(component: V?): P? {
        this.component = component
        // Every bind builds a fresh NewGeneralBottomBarPresenter, cast unchecked to P.
        presenter = NewGeneralBottomBarPresenter() as P
        bindDependencies()
        return presenter
    }

    override fun unbindPresenter() {
        unbindDependencies()
        component = null
        presenter = null
    }

    private fun bindDependencies() {}
    private fun unbindDependencies() {}
}
