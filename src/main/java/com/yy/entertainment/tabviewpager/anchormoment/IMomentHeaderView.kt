/*
 * Declares what the moment header offers on top of IAnchorView: an expansion query that may return
 * null, visibility toggles, tips, its host fragment and background setters.
 */
package com.yy.entertainment.tabviewpager.anchormoment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import com.yy.entertainment.tabviewpager.anchortab.IAnchorView

interface IMomentHeaderView : IAnchorView {
    fun isExpanded(): Boolean?
    fun setBackgroundVisible(visible: Boolean)
    fun setPortraitVisible(visible: Boolean)
    fun setGuardVisibility(visibility: Int)
    fun showHeaderTips()
    fun setTopTransparent(isAlpha:Boolean)

    fun getHostFragment(): Fragment?
    fun setHeaderBackground(drawable: Drawable)
    fun setHeaderBitmap(bitmap: Bitmap)
}
