/*
 * Plugs the entertainment mode into BaseModuleControllerImpl: createHingeView hands back a new
 * EntertainmentHingeView built with the controller's context, and all other behaviour is
 * inherited.
 */
package com.yy.mobile.ui.gift.gifttab.mode.entertainment

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.yy.mobile.ui.gift.gifttab.mode.BaseHingeView
import com.yy.mobile.ui.gift.gifttab.mode.BaseModuleControllerImpl

class EntertainmentModuleControllerImpl(
        context: Context,
        parentComponent: Fragment,
        parentView: ViewGroup) : BaseModuleControllerImpl(context, parentComponent, parentView) {

    override fun createHingeView(): BaseHingeView =
            EntertainmentHingeView(context)
}
