/*
 * Event carrying whether video and audio stream decoding are enabled, plus a mutable reason code
 * that defaults to 0.
 */
package com.duowan.mobile.basemedia.watchlive.event

import com.yy.mobile.util.log.MLog

/**
 * 视频流是否开启解码
 *
 * @param enableVideo 视频流是否开启解码
 * @param enableAudio 音频流是否开启解码
 */
class VideoAudioEnableEvent(val enableVideo: Boolean, val enableAudio: Boolean) {

    companion object {
        const val TAG = "VideoAudioEnableEvent"

        const val REASON_CODE_1 = 1
        const val REASON_CODE_2 = 2

    }

    /**
     * Every assignment, including one that repeats the same value, is logged before it is stored.
     * toString includes the current reason.
     */
    var reason: Int = 0
        set(value) {
            MLog.info(TAG, "VideoAudioEnableEvent: set reason:$value")
            field = value
        }

    override fun toString(): String {
        return "VideoAudioEnableEvent(enableVideo=$enableVideo, enableAudio=$enableAudio, reason=$reason)"
    }

}
