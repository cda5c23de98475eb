/*
 * Declares lookups for noble medal icons: a bitmap and an id from nobleLevel together with
 * nobleLevelNew, and a text and a count from nobleLevel alone.
 */
package com.yy.mobile.livebizwrapper.utils

import android.graphics.Bitmap

/**
 * 贵族徽章icon的获取接口
 */
interface INobleMedalCore {

    fun getMedalBitmap(
        nobleLevel: Int,
        nobleLevelNew: Int,
    ): Bitmap

    fun getMedalId(
        nobleLevel: Int,
        nobleLevelNew: Int,
    ): Int

    fun getMedalText(
        nobleLevel: Int,
    ): String

    fun getMedalCount(nobleLevel: Int): Int
}
