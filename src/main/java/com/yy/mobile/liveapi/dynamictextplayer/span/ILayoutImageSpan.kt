/*
 * Lets layout code ask an image span for its width from a bitmap.
 */
package com.yy.mobile.liveapi.dynamictextplayer.span

import android.graphics.Bitmap

interface ILayoutImageSpan {
    fun measureWidth(bitmap: Bitmap): Int
}
