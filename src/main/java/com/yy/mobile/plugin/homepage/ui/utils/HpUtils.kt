/*
 * Supplies the target width and height for resizing cover bitmaps, behind a stored switch that
 * defaults to on.
 */
package com.yy.mobile.plugin.homepage.ui.utils

import android.app.Activity
import android.content.Context
import com.yy.mobile.plugin.homepage.ui.home.utils.CoverHeightConfigUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

object HpUtilsKt {

    @JvmField
    val resizeBitmapConfigOpen = CommonPref.getInstance().getBoolean("resizeBitmap_config_open", true)

    fun isResizeBitmapOpen() = resizeBitmapConfigOpen

    /**
     * Returns [width, height]. With the switch on and an Activity context, width is half of
     * getScreenMinSide() (1080 gives 540) and height is doubleHeight. A non-Activity context gets
     * a fixed pair. With the switch off, both entries are Int.MIN_VALUE.
     */
    fun getResizeBitmapSize(context: Context): Array<Int> {
        val isOpen = isResizeBitmapOpen()
        MLog.debug("HpUtilsKt", "open resizeBitmap: $isOpen")
        if(isOpen) {
            val activity = (context as? Activity)
            if(activity != null) {
                val coverWidth = CoverHeightConfigUtils.getScreenMinSide() / 2
                val coverHeightConfigUtils = CoverHeightConfigUtils.getInstance(activity)
                val coverHeight = coverHeightConfigUtils.doubleHeight
                return arrayOf(coverWidth, coverHeight)
            } else {
                return arrayOf(351, 319)
            }
        } else {
            return arrayOf(Int.MIN_VALUE, Int.MIN_VALUE)
        }
    }
}
