/*
 * Holds a device type and a frame count, which default to TOTAL and 24. Each parse method
 * overwrites its value only on recognised input.
 */
package com.yy.mobile.ui.gift.diygift

import com.yy.mobile.util.StringUtils

class DiyGiftDeviceConfigData {

    var type: IDiyGiftCore.DiyGiftDeviceType = IDiyGiftCore.DiyGiftDeviceType.TOTAL
        private set

    var frames: Int = 24
        private set

    /**
     * Any string other than "0", "1" or "2" leaves the current type unchanged.
     */
    fun parseType(type: String) {
        when (type) {
            "0" -> this.type = IDiyGiftCore.DiyGiftDeviceType.TOTAL
            "1" -> this.type = IDiyGiftCore.DiyGiftDeviceType.SIMPLIFY
            "2" -> this.type = IDiyGiftCore.DiyGiftDeviceType.DISABLE
        }
    }

    fun parseFrames(framesString: String) {
        val frames = StringUtils.parseInt(framesString)
        // Values outside 1..24, such as 0 or 30, are ignored and the previous count is kept.
        if (frames in 1..24)
            this.frames = frames
    }
}
