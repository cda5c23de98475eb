/*
 * Binds the slide-down guide component to a new presenter. The bind step stores the view, creates
 * the presenter and runs the bind hook. The unbind step runs its hook first, while the fields are
 * still set, and then nulls both view and presenter.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.plugin.livebasebiz.slidefocus.presenter.SlideFunctionSlideDownGuidePresenter

open class `SlideFunctionSlideDownGuideComponent$$PresenterBinder`<P : SlideFunctionSlideDownGuidePresenter, V : SlideFunctionSlideDownGuideComponent> : PresenterBinder<P, V> {
    var presenter: P? = null
    var view: V? = null

    @Suppress("UNCHECKED_CAST")
    override fun bindPresenter(view: V): P {
        this.view = view
        presenter = SlideFunctionSlideDownGuidePresenter() as P
        onBindHooks()
        return presenter!!
    }

    override fun unbindPresenter() {
        onUnbindHooks()
        view = null
        presenter = null
    }

    private fun onBindHooks() {

    }

    private fun onUnbindHooks() {

    }
}
