/*
 * Carries a touched package-panel item's view and data, both nullable, to event subscribers,
 * together with the MotionEvent that reached it.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event

import android.view.MotionEvent
import android.view.View

class PackagePanel_OnItemTouch_EventArgs(
    private val view: View?, private val item: Any?,
    private val e: MotionEvent
) {
    fun getView(): View? {
        return view
    }

    fun getItem(): Any? {
        return item
    }

    fun getEvent(): MotionEvent {
        return e
    }

}
