/*
 * Exposes one shared rectangle that is always zero-sized at the origin.
 */
package com.yy.live.module.leftTopWebView

import android.graphics.Rect

object LeftTopActPos {
    private val EMPTY_RECT = Rect(0, 0, 0, 0)

    val rect: Rect
        get() = EMPTY_RECT
}
