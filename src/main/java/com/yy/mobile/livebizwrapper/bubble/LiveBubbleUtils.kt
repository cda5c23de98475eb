/*
 * Restyles a BubbleLayout1 with the live_bubble_tips drawables: applyLiveBubbleStyle sets the
 * background and installs LiveBubbleArrowCustomizer, which sets an arrow image for each of the
 * four sides and logs each call.
 */
package com.yy.mobile.livebizwrapper.bubble

import android.widget.ImageView

import com.yy.mobile.ui.widget.bubblelayout.BubbleArrowCustomizer
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout1
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import kotlin.jvm.JvmStatic

object LiveBubbleUtils {
    const val TAG = "BubbleUt"

    @JvmStatic
    fun applyLiveBubbleStyle(bubbleLayout: BubbleLayout1?) {
        // A null layout is skipped without logging, so Java callers may pass null.
        if (bubbleLayout != null) {
            MLog.debug(TAG, "changeLiveBubbleStyle")
            bubbleLayout.setBackground(R.drawable.live_bubble_tips_bg)
            bubbleLayout.setArrowCustomizer(LiveBubbleArrowCustomizer())
        }
    }

    /**
     * Each override only replaces the image resource of the given arrow ImageView for its own
     * side.
     */
    class LiveBubbleArrowCustomizer : BubbleArrowCustomizer() {
        override fun customizeBottomArrow(iv: ImageView) {
            MLog.debug(TAG, "custom bottom")
            iv.setImageResource(R.drawable.live_bubble_tips_arrow_bottom)
        }

        override fun customizeLeftArrow(iv: ImageView) {
            MLog.debug(TAG, "custom left")
            iv.setImageResource(R.drawable.live_bubble_tips_arrow_left)
        }

        override fun customizeRightArrow(iv: ImageView) {
            MLog.debug(TAG, "custom right")
            iv.setImageResource(R.drawable.live_bubble_tips_arrow_right)
        }

        override fun customizeTopArrow(iv: ImageView) {
            MLog.debug(TAG, "custom top")
            iv.setImageResource(R.drawable.live_bubble_tips_arrow_top)
        }
    }
}
