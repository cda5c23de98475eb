/*
 * Binds a GeneralSlideFunctionComponent view to a new GeneralSlideFunctionPresenter through the
 * PresenterBinder interface.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.plugin.livebasebiz.slidefunction.presenter.GeneralSlideFunctionPresenter

open class `GeneralSlideFunctionComponent$$PresenterBinder`<P : GeneralSlideFunctionPresenter, V : GeneralSlideFunctionComponent> :
    PresenterBinder<P, V> {
    var presenter: GeneralSlideFunctionPresenter? = null
    var view: GeneralSlideFunctionComponent? = null
    
    /**
     * Each call creates a fresh presenter, replacing any earlier one, and returns it through an
     * unchecked cast to P.
     */
    @Suppress("UNCHECKED_CAST")
    override fun bindPresenter(view: V): P {
        this.view = view
        this.presenter = GeneralSlideFunctionPresenter()

        initialize()
        return presenter as P
    }
    
    /**
     * Clears both references; calling it before bindPresenter just leaves them null.
     */
    override fun unbindPresenter() {
        cleanup()
        this.view = null
        this.presenter = null
    }

    private fun initialize() {}

    private fun cleanup() {}
}
