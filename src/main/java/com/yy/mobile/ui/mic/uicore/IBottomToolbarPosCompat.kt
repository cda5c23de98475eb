/*
 * Contract for showing, hiding, clearing and listing bottom toolbar views.
 */
package com.yy.mobile.ui.mic.uicore

import android.view.View

interface IBottomToolbarPosCompat{
    fun hide(view: View)
    fun show(view: View)
    fun onClear();
    fun getViews():List<View>

}
