/*
 * Pairs a PersonalCardByAnchorComponent with a new PersonalCardByAnchorPresenter. bindPresenter
 * must come before unbindPresenter, which drops both references.
 */
package com.yy.mobile.ui.personalcard.component

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.ui.personalcard.presenter.PersonalCardByAnchorPresenter

class `PersonalCardByAnchorComponent$$PresenterBinder`<P : PersonalCardByAnchorPresenter, V : PersonalCardByAnchorComponent> : PresenterBinder<P, V> {
    var presenter: PersonalCardByAnchorPresenter? = null
    var view: PersonalCardByAnchorComponent? = null
    override fun bindPresenter(view: V): P {
        this.view = view
        // Each bind builds a new presenter, so state from an earlier bind is not kept.
        presenter = PersonalCardByAnchorPresenter()
        initPresenter()
        return presenter as P
    }

    override fun unbindPresenter() {
        clearBindings()
        view = null
        presenter = null
    }

    private fun initPresenter() {}
    private fun clearBindings() {}
}
