package com.yy.mobile.liveapi.event

/**
 * The hot chat video area's edges on screen, in pixels; all 0 when hot chat closes.
 */
class HotChatVideoSizeAnimEvent(val top: Int, val bottom: Int, val left: Int, val right: Int)
