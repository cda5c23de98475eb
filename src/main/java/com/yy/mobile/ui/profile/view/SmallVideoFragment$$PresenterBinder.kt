/*
 * Creates and holds the SmallVideoPresenter for a SmallVideoFragment. bindPresenter stores the
 * fragment, builds a fresh presenter on every call and returns it cast to P. unbindPresenter runs
 * the release hook and then clears both references.
 */
package com.yy.mobile.ui.profile.view

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.ui.profile.presenter.SmallVideoPresenter

class `SmallVideoFragment$$PresenterBinder`<P : SmallVideoPresenter, V : SmallVideoFragment> : PresenterBinder<P, V> {

    private var fragment: SmallVideoFragment? = null
    private var presenter: SmallVideoPresenter? = null

    override fun bindPresenter(fragment: V): P {
        this.fragment = fragment
        presenter = SmallVideoPresenter()

        initPresenter()

        return presenter as P
    }

    override fun unbindPresenter() {
        releaseResources()
        fragment = null
        presenter = null
    }

    /**
     * Empty hooks that run right after the presenter is created and right before it is released.
     */
    private fun initPresenter() {

    }

    private fun releaseResources() {

    }
}
