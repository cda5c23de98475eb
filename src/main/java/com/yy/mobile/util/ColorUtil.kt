/*
 * Parses color strings into ARGB ints, either throwing on bad input or logging the error and
 * returning 0, which is fully transparent.
 */
package com.yy.mobile.util

import android.graphics.Color
import com.yy.mobile.util.log.MLog
import kotlin.jvm.JvmStatic

object ColorUtil {

    private const val TAG = "ColorUtil"

    /**
     * 颜色解析，支持6位和8位颜色，
     * 6位形如: #FFFFFF
     * 8位形如: #FFFFFFAA（末两位为透明度）
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun parseHexColor(hexColor: String?): Int{
        hexColor?.trim()?.let {
            if (it.isNotEmpty() && it[0] == '#') {
                if (it.length == 7) {
                    return Color.parseColor(it)
                } else if (it.length == 9) {
                    // Color.parseColor reads eight digits with alpha first, so the trailing alpha
                    // moves to the front: "#FF000080" becomes "#80FF0000".
                    return Color.parseColor("#" + it.substring(7, 9) + it.substring(1, 7))
                }
            }
        }
        // Reached for null, empty text, a missing '#', or any length other than 7 or 9, such as
        // "#FFF".
        throw IllegalArgumentException("Unknown color")
    }

    @JvmStatic
    fun parseColorOrZero(colorString: String?): Int {
        // Unlike parseHexColor, the text goes straight to Color.parseColor, so eight digits are
        // read with alpha first.
        return try {
            Color.parseColor(colorString)
        } catch (e: Exception) {
            MLog.errorWithThrowable(TAG, e)
            0
        }
    }

    @JvmStatic
    fun parseHexColorOrZero(hexColor: String?) :Int {
        return try {
            parseHexColor(hexColor)
        } catch (e: Exception) {
            MLog.errorWithThrowable(TAG, e)
            0
        }
    }
}
