/*
 * Decides whether the screen counts as an unfolded foldable: it reads the system orientation and
 * screen size, logs them, and returns true only for portrait screens whose width-to-height ratio
 * reaches the lower bound; the large-screen check is only logged and does not affect the result.
 */
package com.duowan.mobile.basemedia.utils

import android.content.res.Configuration
import android.content.res.Resources
import com.yy.minlib.utils.LargeScreenUtils
import com.yy.mobile.util.log.MLog
import tv.athena.util.RuntimeInfo
import tv.athena.util.common.ScreenUtils

/**
 * 折叠屏工具类
 */
object FoldDeviceUtils {
    /**
     * Lower bound for width divided by height; a ratio of exactly 0.75, such as 1500/2000, still
     * passes because the check uses >=.
     */
    const val FOLD_MIN_RATIO = 0.75f
    const val FOLD_MAX_RATIO = 0.93f

    fun isFoldDevice(): Boolean {
        MLog.debug("ComponentAnimator", "isFoldDevice = ${LargeScreenUtils.isLargeScreenDevice(RuntimeInfo.sAppContext)}")
        val orientation = Resources.getSystem().configuration.orientation
        val width = ScreenUtils.getScreenWidth().toFloat()
        val height = ScreenUtils.getScreenHeight().toFloat()
        // Width over height, e.g. 1800/2200 ≈ 0.82 passes the 0.75 floor while a 1080/2400 phone
        // gives 0.45; only portrait counts, so landscape never does.
        val ratio = ScreenUtils.getScreenWidth().toFloat() / ScreenUtils.getScreenHeight()
        MLog.debug("FoldDeviceUtils", "isFoldDevice orientation=$orientation,width=$width,height=$height,ratio=$ratio")
        //竖版且宽高偏短
        return ratio >= FOLD_MIN_RATIO && orientation == Configuration.ORIENTATION_PORTRAIT
    }
}
