/*
 * Detects large-screen and foldable devices from vendor features reported by PackageManager and
 * from the screen-size bits of the current Configuration. isLargeScreenDevice first requires
 * either a landscape large-screen feature or a foldable device. It then accepts either the
 * landscape feature or a LARGE screen layout. All of these values are read at call time, so
 * results follow the current configuration.
 */
package com.yy.minlib.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.yy.mobile.util.log.MLog

/**
 * @Description: 大屏相关工具类
 */
object LargeScreenUtils {
    private const val TAG = "LargeScreenUtils"

    /**
     * OPPO是否为大屏
     */
    fun isLargeScreen(context: Context): Boolean {
        val result = context.packageManager.hasSystemFeature("oplus.feature.largescreen")
        MLog.info(TAG, "isLargeScreen result = $result")
        return result
    }

    /**
     * OPPO是否为横屏大屏
     */
    private fun isOplusLandLargeScreen(context: Context): Boolean {
        val result = context.packageManager.hasSystemFeature("oplus.feature.largescreen.land")
        MLog.info(TAG, "isLandLargeScreen result = $result")
        return result
    }

    private fun isHwFoldableDevice(context: Context): Boolean {
        // A device counts as foldable only when the manufacturer string matches exactly and the
        // posture-sensor feature is declared; every other device returns false.
        if (Build.MANUFACTURER == "HUAWEI") {
            val result = context.packageManager.hasSystemFeature("com.huawei.hardware.sensor.posture")
            if (result) {
                MLog.info(TAG, "isHwFoldableDevice true")
            } else {
                return false
            }
        } else {
            return false
        }
        return true
    }

    /**
     * 华为MateX系列是否为大屏
     */
    private fun isMatexLargeScreen(context: Context): Boolean {
        MLog.info(TAG, "isHwLandLargeScreen")
        // Only SIZE_LARGE counts, so an XLARGE or NORMAL layout returns false.
        if ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            MLog.info(TAG, "is matex large screen")
            return true
        } else {
            MLog.info(TAG, "is matex small screen")
            return false
        }
    }

    fun isLandLargeScreenOrFoldable(context: Context): Boolean {
        return isOplusLandLargeScreen(context) || isHwFoldableDevice(context)
    }

    /**
     * 目前只有华为和OPPO
     */
    fun isLargeScreenDevice(context: Context): Boolean {
        // For example, a device with no landscape feature but a matching manufacturer, the posture
        // feature and a LARGE layout gives true; the same device with a NORMAL layout gives false.
        if (!isLandLargeScreenOrFoldable(context)) return false
        return isOplusLandLargeScreen(context) || isMatexLargeScreen(context)
    }

}
