/*
 * Keeps the marquee's streamer distance in memory and broadcasts a MarqueeUiChangeEvent on every
 * change, so listeners re-read it through getStreamerOneDistance.
 */
package com.yy.mobile.util

import com.yy.mobile.RxBus
import com.yy.mobile.util.log.MLog
import com.garvato.event.marquee.MarqueeUiChangeEvent

/**
 * 跑马灯 UI 相关交互的管理
 *
 */
object MarqueeUiManager {
    const val TAG = "MarqueeUiManager"
    private var streamerOneDistance = 10

    fun setStreamerOneDistance(setter: String, distance: Int) {
        MLog.info(TAG, "#setMarginStreamerOneDistance dis:$distance, source:$setter")
        streamerOneDistance = distance
        // Posted even when the value is unchanged. Reset restores 10, and the wide variant sets
        // 80.
        RxBus.getDefault().post(MarqueeUiChangeEvent())
    }

    fun resetStreamerOneDistance(setter: String) {
        setStreamerOneDistance(setter, 10)
    }

    fun setStreamerOneDistanceWide(setter: String) {
        setStreamerOneDistance(setter, 80)
    }

    fun getStreamerOneDistance(): Int {
        return streamerOneDistance
    }
}
