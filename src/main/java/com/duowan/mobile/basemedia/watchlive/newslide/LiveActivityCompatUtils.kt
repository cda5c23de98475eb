/*
 * Prepares a live-room activity window: it always sets a translucent pixel format, and only when
 * BuildCompat.a() returns true paints the status and navigation bars with the black color
 * resource.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import android.app.Activity
import android.graphics.PixelFormat
import com.yanzhenjie.permission.utils.BuildCompat
import com.yy.union.builtin.R

object LiveActivityCompatUtils {

    fun setupWindow(activity: Activity) {
        activity.window.setFormat(PixelFormat.TRANSLUCENT)
        if (BuildCompat.a()) {
            activity.window.navigationBarColor = activity.getColor(R.color.color_black)
            activity.window.statusBarColor = activity.getColor(R.color.color_black)
        }
    }
}
