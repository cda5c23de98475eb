/*
 * Receives the 0-to-1 slide offset on every position change of the dragged view.
 */
package com.yy.minlib.newfake.slidlayout

interface ISlideListener {
    fun onSlideOffset(offset: Float)
}
