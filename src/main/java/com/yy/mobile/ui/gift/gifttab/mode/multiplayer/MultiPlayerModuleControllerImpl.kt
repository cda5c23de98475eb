/*
 * Plugs the multi player hinge view into the base module controller: createHingeView returns a new
 * MultiPlayerHingeView built from the context alone, while the fragment and parent view go to the
 * base class.
 */
package com.yy.mobile.ui.gift.gifttab.mode.multiplayer

import com.yy.mobile.ui.gift.gifttab.mode.BaseHingeView
import com.yy.mobile.ui.gift.gifttab.mode.BaseModuleControllerImpl

/**
 * Module controller of the multi player gift tab; creates a [MultiPlayerHingeView].
 */
class MultiPlayerModuleControllerImpl(
    context: android.content.Context,
    parentComponent: androidx.fragment.app.Fragment,
    parentView: android.view.ViewGroup
) : BaseModuleControllerImpl(context, parentComponent, parentView) {

    override fun createHingeView(): BaseHingeView {
        return MultiPlayerHingeView(context)
    }
}
