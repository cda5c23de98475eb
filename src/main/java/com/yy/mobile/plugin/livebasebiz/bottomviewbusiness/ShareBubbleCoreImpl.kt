package com.yy.mobile.plugin.livebasebiz.bottomviewbusiness

import android.graphics.Rect
import com.duowan.mobile.livebasebiz.basicfunction.IShareBubbleCore

/**
 * Holds the on-screen area of the share bubble, written by the bubble when it is laid out and read
 * by views that must let touches inside it through. Empty until a bubble is shown.
 */
class ShareBubbleCoreImpl : IShareBubbleCore {
    override var bubbleRect: Rect = Rect()
}
