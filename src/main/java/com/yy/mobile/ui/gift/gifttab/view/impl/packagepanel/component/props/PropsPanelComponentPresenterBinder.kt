/*
 * Connects a PropsPanelComponent to its presenter: bindPresenter creates a new PropsPresenter,
 * keeps references to it and to the component and returns it, and unbindPresenter drops both
 * references.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.component.props

import com.yy.android.sniper.api.mvp.PresenterBinder

class `PropsPanelComponent$$PresenterBinder`<P : PropsPresenter, V : PropsPanelComponent> : PresenterBinder<P, V> {

    private var presenter: P? = null

    private var component: V? = null

    @Suppress("UNCHECKED_CAST")
    override fun bindPresenter(component: V): P? {
        this.component = component
        presenter = PropsPresenter() as P
        initBindings()
        return presenter
    }

    override fun unbindPresenter() {
        clearBindings()
        component = null
        presenter = null
    }

    private fun initBindings() {
    }

    private fun clearBindings() {
    }
}
