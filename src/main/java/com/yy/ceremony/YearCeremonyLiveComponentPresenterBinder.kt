/*
 * Binds a YearCeremonyLiveComponent to its presenter: each bindPresenter call constructs a new
 * YearCeremonyLiveComponentPresenter, casts it to P, and keeps both references until
 * unbindPresenter clears them. The field hooks have empty bodies.
 */
package com.yy.ceremony

import com.yy.android.sniper.api.mvp.PresenterBinder

open class `YearCeremonyLiveComponent$$PresenterBinder`<P : YearCeremonyLiveComponentPresenter, V : YearCeremonyLiveComponent> : PresenterBinder<P, V> {

    private var presenter: P? = null
    private var component: V? = null
    override fun bindPresenter(component: V): P {
        this.component = component
        val presenter = YearCeremonyLiveComponentPresenter() as P
        this.presenter = presenter
        bindFields()
        return presenter
    }

    override fun unbindPresenter() {
        unbindFields()
        this.component = null
        this.presenter = null
    }

    private fun bindFields() {
    }

    private fun unbindFields() {
    }
}
