/*
 * Creates and releases the fragment's presenter: bindPresenter stores the fragment and returns a
 * new PartyProgramInfoPresenter, and unbindPresenter clears both references.
 */
package com.yy.mobile.ui.programinfo.party

import com.yy.android.sniper.api.mvp.PresenterBinder

public open class `PartyProgramInfoFragment$$PresenterBinder`<P : PartyProgramInfoPresenter, V : PartyProgramInfoFragment> : PresenterBinder<P, V>{
    var presenter: PartyProgramInfoPresenter? = null
    var fragment: PartyProgramInfoFragment? = null
    /**
     * Each call builds a fresh presenter and replaces any earlier one.
     */
    override fun bindPresenter(fragment: V): P {
        this.fragment = fragment
        presenter = PartyProgramInfoPresenter()
        initBindings()
        return presenter as P
    }

    override fun unbindPresenter() {
        releaseBindings()
        this.fragment = null
        this.presenter = null
    }

    private fun initBindings() {
    }

    private fun releaseBindings() {
    }
}
