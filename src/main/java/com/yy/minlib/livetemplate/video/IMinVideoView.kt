/*
 * Declares what a live-room video view must offer: callers set a background and lianmai type, call
 * initVideoPlayer before startPlay, pass on lifecycle events, and read the player, the playing
 * state and the gear info.
 */
package com.yy.minlib.livetemplate.video

import android.view.ViewGroup
import com.yy.minlib.livetemplate.liveroombg.IMinLiveBgView
import tv.athena.live.api.player.IViewerPlayerApi

interface IMinVideoView {
    fun setBgView(bgView: IMinLiveBgView?)

    fun setLianMaiTye(type: Int)

    val videoContainer: ViewGroup?

    val contentView: ViewGroup?

    val isPlaying: Boolean

    fun initVideoPlayer()

    fun startPlay()

    fun getView(): ViewGroup

    fun enableMediaExtraInfoCallBack(enableMediaExtraInfoCallBack: Boolean)

    fun release()

    fun onStop()

    fun onResume()

    fun onDestroyView()

    fun removeVideoQualityListener()

    val viewerPlayerApi: IViewerPlayerApi?

    val minGearInfo: MinVideoView.MinGearInfo?

    val lianMaiType: Int

}
