/*
 * Builds a NewPkActivitiesPresent when a NewPkActivitiesComponent binds, runs the empty created
 * hook and returns the presenter. Unbinding runs its hook first, then clears both references.
 */
package com.yy.mobile.ui.pk

import com.yy.android.sniper.api.mvp.PresenterBinder

class `NewPkActivitiesComponent$$PresenterBinder`<P :NewPkActivitiesPresent, V : NewPkActivitiesComponent> : PresenterBinder<P, V> {
    @JvmField
    var presenter: P? = null

    @JvmField
    var view: V? = null

    override fun bindPresenter(v: V): P? {
        view = v
        presenter = NewPkActivitiesPresent() as P
        // Each bind creates a new presenter, replacing any it held.
        onPresenterCreated()
        return this.presenter
    }

    override fun unbindPresenter() {
        onPresenterUnbound()
        view = null
        presenter = null
    }

    private fun onPresenterCreated() {

    }

    private fun onPresenterUnbound() {

    }
}
