/*
 * Carries the non-null view and item of a long-pressed package-panel item to event subscribers.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event

import android.view.View

class PackagePanel_OnItemLongPress_EventArgs(
    private val view: View,
    private val item: Any
) {
    fun getView(): View {
        return view
    }

    fun getItem(): Any {
        return item
    }
}
