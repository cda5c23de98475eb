/*
 * Gives FixLiveSlideFocusListComponent2 its presenter: bindPresenter stores the view, creates a
 * new FixLiveSlideFocusListPresenter and returns it, and unbindPresenter clears both references
 * after the unbind hook, which does nothing.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.plugin.livebasebiz.slidefocus.presenter.FixLiveSlideFocusListPresenter

/**
 * Auto generated class.
 *
 */

class `FixLiveSlideFocusListComponent2$$PresenterBinder`<P : FixLiveSlideFocusListPresenter, V : FixLiveSlideFocusListComponent2> : PresenterBinder<P, V> {

    var view: V? = null
    var presenter: P? = null

    @Suppress("UNCHECKED_CAST")
    override fun bindPresenter(view: V): P {
        this.view = view
        // The cast to P is unchecked, so the instance is always a plain
        // FixLiveSlideFocusListPresenter whatever P is.
        this.presenter = FixLiveSlideFocusListPresenter() as P
        this.bind()
        return this.presenter!!
    }

    override fun unbindPresenter() {
        this.unbind()
        this.view = null
        this.presenter = null
    }

    private fun bind(){
    }

    private fun unbind(){
    }

}
