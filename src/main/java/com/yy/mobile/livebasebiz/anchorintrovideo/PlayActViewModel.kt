/*
 * Owns the video player for a playback screen and drives its loading indicator. initPlayer must
 * run first: it creates the player, binds it to a container, and attaches a status listener that
 * shows the loading group with a spinning icon while loading and hides it on playing or failure.
 * playFromIntent then reads the URL from the intent and starts looping playback. stopPlayback
 * halts it, and releasePlayer, which onCleared also calls, detaches the view and frees the player.
 */
package com.yy.mobile.livebasebiz.anchorintrovideo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.lifecycle.ViewModel

import com.yy.immersion.ImmersionBar
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.log.MLog

import tv.athena.live.api.entity.MainPlayerParams
import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.player.ISimpleMainPlayerApi
import tv.athena.live.api.playstatus.VideoPlayStatusListener

/**
 * @Description 描述: 播放子页逻辑处理 ViewModel
 */
class PlayActViewModel : ViewModel() {

    private val tag = "PlayActViewModel"

    var playUrl: String = ""

    /**
     * Null until initPlayer runs, and stays null if creation returns null; every later call uses
     * ?. so it then does nothing.
     */
    var player: ISimpleMainPlayerApi? = null

    /**
     * Holds the last parameters passed to startPlay, and is set even when no player exists.
     */
    var playerParams: MainPlayerParams? = null

    /**
     * Call before playFromIntent; the listener captures both view groups, so player callbacks
     * update the loading UI.
     */
    fun initPlayer(container: ViewGroup, loadingViewGroup: ViewGroup, loadingView: View) {

        // apply runs on a possibly null receiver, so each setup call is guarded with ?. and the
        // result is assigned either way.
        player =
            AthRoomManager.getViewerComponentApi().createSimpleMainPlayer(2).apply {
                this?.setScaleMode(VideoScaleMode.CLIP_TO_BOUNDS)
                this?.setVideoContainer(container)
                // Sends the current user's uid as a string and a fixed scene label to the player's
                // statistics.
                this?.setPlayerStatisticInfo(MinLibBridgeCore.getUid().toString(), "anchor_intro_video_detail")
                this?.enableAudio(true)
                //循环播放
                this?.setNumberOfLoops(-1)
                this?.addPlayEventHandler(object : VideoPlayStatusListener {
                    override fun onLoading(playInfo: VideoPlayInfo) {
                        MLog.info(tag, "视频播放正在加载")
                        // Shown on each loading callback and hidden on playing or failure; onStop
                        // leaves it as it is.
                        loadingViewGroup.visibility = View.VISIBLE
                        rotateView(loadingView)
                    }

                    override fun onPlaying(playInfo: VideoPlayInfo) {
                        MLog.info(tag, "视频播放中!")
                        loadingViewGroup.visibility = View.GONE
                    }

                    override fun onStop(playInfo: VideoPlayInfo) {
                        MLog.info(tag, "视频停止播放!")
                    }

                    override fun onPlayerLoading(playSeq: Int) {
                        MLog.info(tag, "视频播放正在加载 " + " $playSeq")
                    }

                    override fun onPlayFailed(playInfo: VideoPlayInfo, errorCode: Int?) {
                        loadingViewGroup.visibility = View.GONE
                        MLog.info(tag, "视频播放失败!")
                    }

                })
            }

    }

    fun playFromIntent(intent: Intent) {
        // A missing extra becomes an empty URL, and startPlay is still called with it.
        playUrl = intent.getStringExtra("anchor_play_url") ?: ""
        val params = MainPlayerParams(playUrl, 2)
        playerParams = params
        // Does nothing if initPlayer was not called first.
        player?.startPlay(params)
    }

    /**
     * Detaches the video view first, then releases the player.
     */
    fun releasePlayer() {
        player?.removeVideoView()
        player?.releasePlayer()
    }

    fun stopPlayback() {
        player?.stopPlay()
    }

    /**
     * Ties player release to the end of this ViewModel's life, so the owner need not call
     * releasePlayer itself.
     */
    override fun onCleared() {
        super.onCleared()
        releasePlayer()
    }

    /**
     * Spins the view about its own centre, at 0.5 of its width and height. Linear timing over 2000
     * ms gives a steady 180 degrees per second, restarting from 0 forever.
     */
    private fun rotateView(view: View) {
        val rotateAnimation =
            RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.duration = 2000
        rotateAnimation.repeatMode = Animation.RESTART
        rotateAnimation.repeatCount = Animation.INFINITE
        view.startAnimation(rotateAnimation)
    }

    /**
     * Applies a chained status bar setup to the given activity without keeping a reference to it.
     */
    fun setupStatusBar(activity: Activity) {
        ImmersionBar.j(activity)
            .e(false)
            .m()
            .h(false)
            .d()
    }


}
