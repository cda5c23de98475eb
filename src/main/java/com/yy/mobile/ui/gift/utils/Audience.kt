package com.yy.mobile.ui.gift.utils

/**
 * 接收 Metronome 测量出的帧率
 */
interface Audience {
    /**
     * Called from Metronome.doFrame once per completed sample interval.
     */
    fun onFpsMeasured(fps: Double)
}
