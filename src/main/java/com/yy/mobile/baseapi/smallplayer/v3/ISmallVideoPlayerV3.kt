/*
 * Contract for a small video player that exposes its View, scale mode, URL playback with a
 * play-count limit, stop and release, an alpha-MP4 flag, and a listener.
 */
package com.yy.mobile.baseapi.smallplayer.v3

import android.view.View
import com.yy.mobile.baseapi.smallplayer.PlayListener
import com.yy.mobile.baseapi.smallplayer.ScaleMode

interface ISmallVideoPlayerV3 {
    fun getView(): View
    fun setScaleMode(scaleMode: ScaleMode)
    fun playVideo(url: String, maxPlayCount: Int)
    fun stop()
    fun release()
    fun setIsSpecialMp4WithAlpha(isSpecialMp4WithAlpha: Boolean)
    fun isPlaying(): Boolean
    fun setPlayListener(playListener: PlayListener)
}
