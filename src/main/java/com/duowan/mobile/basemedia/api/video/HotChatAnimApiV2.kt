package com.duowan.mobile.basemedia.api.video

import android.graphics.Rect
import android.view.View

/**
 * Moves and scales the video view into the hot-chat rect, and back to its own place on reset.
 */
object HotChatAnimApiV2 {
    private const val DURATION = 300L

    fun startAnim(view: View?, rect: Rect) {
        if (view == null || view.width == 0 || view.height == 0) return
        view.pivotX = 0f
        view.pivotY = 0f
        view.animate().translationX(rect.left - view.left.toFloat()).translationY(rect.top - view.top.toFloat())
            .scaleX(rect.width() / view.width.toFloat()).scaleY(rect.height() / view.height.toFloat())
            .setDuration(DURATION).start()
    }

    fun resetAnim(view: View?) {
        view?.animate()?.translationX(0f)?.translationY(0f)?.scaleX(1f)?.scaleY(1f)?.setDuration(DURATION)?.start()
    }
}
