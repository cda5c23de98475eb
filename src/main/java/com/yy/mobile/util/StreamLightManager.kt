/*
 * Stores stream light offsets in memory. setOffSet posts a StreamLightUiChangeEvent so listeners
 * re-read getTotalOffset, while setExtraOffset changes its value without any event.
 */
package com.yy.mobile.util

import com.yy.mobile.RxBus
import com.yy.mobile.util.log.MLog
import com.garvato.event.marquee.StreamLightUiChangeEvent

/**
 * 流光效果管理
 *
 */
object StreamLightManager {
    const val TAG = "StreamLightManager"
    private var offSet = 0
    private var baseOffset = 0
    private var extraOffset = 0
    /**
     * Fixed at 8, since nothing here changes it.
     */
    private var streamLightCount = 8

    fun setOffSet(setter: String, distance: Int) {
        MLog.info(TAG, "#setOffSet dis:$distance, source:$setter")
        offSet = distance
        RxBus.getDefault().post(StreamLightUiChangeEvent())
    }

    fun getTotalOffset() = offSet + baseOffset
    fun getExtraOffset() = extraOffset
    fun setExtraOffset(addedDistance: Int) {
        extraOffset = addedDistance
    }

    fun getStreamLightCount() = streamLightCount
}
