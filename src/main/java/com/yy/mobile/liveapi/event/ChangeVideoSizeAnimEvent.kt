package com.yy.mobile.liveapi.event

/**
 * The mobile-live video area animates to new edges (pixels) over animTime milliseconds; posted by
 * MobileLiveBridgeCoreImpl.onBridgeSizeChanged.
 */
class ChangeVideoSizeAnimEvent(val animTime: Int, val top: Int, val left: Int, val right: Int)
