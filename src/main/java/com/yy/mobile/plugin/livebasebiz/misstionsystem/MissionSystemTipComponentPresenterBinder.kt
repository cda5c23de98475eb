/*
 * Creates a fresh presenter for the component on bind and drops both references on unbind. The
 * dependency hooks are empty.
 */
package com.yy.mobile.plugin.livebasebiz.misstionsystem

import com.yy.android.sniper.api.mvp.PresenterBinder

class `MissionSystemTipComponent$$PresenterBinder`<P : MissionSystemTipPresenter, V : MissionSystemTipComponent> :
    PresenterBinder<P, V> {
    var presenter: MissionSystemTipPresenter? = null
    var component: MissionSystemTipComponent? = null

    override fun bindPresenter(component: V): P {
        this.component = component
        // Each bind makes a new presenter; no instance is reused.
        presenter = MissionSystemTipPresenter()
        bindDependencies()
        return presenter as P
    }

    override fun unbindPresenter() {
        unbindDependencies()
        component = null
        // Clears both references so neither is held after unbinding.
        presenter = null
    }

    private fun bindDependencies() {
    }

    private fun unbindDependencies() {
    }
}
