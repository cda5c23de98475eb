/*
 * Binds a MakeFriendSlideFunctionComponent view to a new MakeFriendSlideFunctionPresenter through
 * the PresenterBinder interface.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.plugin.livebasebiz.slidefunction.presenter.MakeFriendSlideFunctionPresenter

open class `MakeFriendSlideFunctionComponent$$PresenterBinder`<P : MakeFriendSlideFunctionPresenter, V : MakeFriendSlideFunctionComponent> :
    PresenterBinder<P, V> {
    var presenter: MakeFriendSlideFunctionPresenter? = null
    var view: MakeFriendSlideFunctionComponent? = null
    
    /**
     * Each call creates a fresh presenter, replacing any earlier one, and returns it through an
     * unchecked cast to P.
     */
    @Suppress("UNCHECKED_CAST")
    override fun bindPresenter(view: V): P {
        this.view = view
        this.presenter = MakeFriendSlideFunctionPresenter()

        initialize()
        return presenter as P
    }
    
    /**
     * Clears both the view and presenter references; calling it before bindPresenter just leaves
     * them null.
     */
    override fun unbindPresenter() {
        cleanup()
        this.view = null
        this.presenter = null
    }

    private fun initialize() {}

    private fun cleanup() {}
}
