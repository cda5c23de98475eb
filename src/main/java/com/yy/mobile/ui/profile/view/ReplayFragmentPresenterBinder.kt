/*
 * Creates a fresh ReplayPresenter on each bind and keeps it and the fragment until unbind clears
 * both references.
 */
package com.yy.mobile.ui.profile.view

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.ui.profile.presenter.ReplayPresenter

class `ReplayFragment$$PresenterBinder`<P : ReplayPresenter?, V : ReplayFragment?> : PresenterBinder<P, V> {

    var presenter: ReplayPresenter? = null
    var fragment: ReplayFragment? = null

    override fun bindPresenter(fragment: V): P {
        this.fragment = fragment
        presenter = ReplayPresenter()
        initPresenter()
        // The presenter is cast unchecked to the caller's type parameter P.
        return presenter as P
    }

    override fun unbindPresenter() {
        // releasePresenter runs before the references are cleared.
        releasePresenter()
        fragment = null
        presenter = null
    }

    private fun initPresenter() {
    }

    private fun releasePresenter() {
    }
}
