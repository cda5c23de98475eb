/*
 * Builds a left-to-right, two-colour GradientDrawable from colour strings. It returns null when
 * either string is empty or fails to parse.
 */
package com.duowan.mobile.basemedia.watchlive.template

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import com.yy.mobile.util.log.MLog

object GradientDrawableUtils {

    fun generateGradientDrawable(leftColor: String?, rightColor: String?): Drawable? {
        var gradientDrawable: GradientDrawable? = null
        // Both colours must be non-empty. For example, "#FF0000" with an empty right colour
        // returns null without logging. A value Color.parseColor rejects, such as "abc", throws
        // and is logged below.
        if (!TextUtils.isEmpty(leftColor) && !TextUtils.isEmpty(rightColor)) {
            try {
                val colors = intArrayOf(Color.parseColor(leftColor?.trim()), Color.parseColor(rightColor?.trim()))
                gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
            } catch (e: Exception) {
                MLog.error("GradientDrawableUtils", "generaGradientDrawable error: ", e)
            }

        }
        return gradientDrawable
    }
}
