/*
 * Declares a mutable Rect property, with its implementing class and plugin named by annotation.
 */
package com.duowan.mobile.livebasebiz.basicfunction

import android.graphics.Rect

import com.yy.mobile.annotation.ImplementationInfo

@ImplementationInfo(implClassName = "ShareBubbleCoreImpl", pluginName = "entlive")
interface IShareBubbleCore {
    var bubbleRect: Rect
}
