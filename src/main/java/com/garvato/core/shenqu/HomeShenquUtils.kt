/*
 * Parses an "a*b" string into b divided by a, clamped between 0.5 and 2, and returns 0.75 for
 * empty or unparsable input.
 */
package com.garvato.core.shenqu

import android.text.TextUtils

private const val DEFAULT_ASPECT_RATIO = 0.75f

/**
 * 解析比例参数
 */
fun parseAspectRatio(param: String?): Float {
    if (TextUtils.isEmpty(param)) {
        return DEFAULT_ASPECT_RATIO
    }
    return try {
        val ret = param!!.split("\\*".toRegex()).dropLastWhile { it.isEmpty() }
        val size = ret.toTypedArray()
        // Example: "4*3" yields 0.75, and "1*5" yields 5, which is clamped to 2.
        var aspectRatio = size[1].toFloat() / size[0].toFloat()
        when {
            aspectRatio > 2 -> {
                aspectRatio = 2f
            }
            aspectRatio < 0.5f -> {
                aspectRatio = 0.5f
            }
        }
        aspectRatio
    } catch (t: Throwable) {
        DEFAULT_ASPECT_RATIO
    }
}
