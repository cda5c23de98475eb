/*
 * Manages one preloaded slide player that starts a live stream hidden inside a caller-supplied
 * container. Each event handler builds a PreloadParam, stores it and passes it to preload. preload
 * checks the AB switch and OS level, attaches a fresh player and overlay views, checks the stream
 * JSON and sid, then arms a one-minute timeout and starts playback. The player's event handler
 * sets the shared playing and ready flags, and showVideo reveals the view only once both are true.
 * It then posts a task that may raise the container above a marking view, and release tears down
 * the player, the timeout, that posted task and the loading callback.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.preload

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.videouistate.ShowLoadingCallback
import com.duowan.mobile.basemedia.api.videouistate.VideoUiStateControlApi
import com.duowan.mobile.basemedia.watchlive.newslide.preload.abtest.PreloadAbTest
import com.duowan.mobile.basemedia.watchlive.newslide.preload.event.MixPreloadEvent
import com.duowan.mobile.basemedia.watchlive.newslide.preload.event.YYPreloadEvent
import com.duowan.mobile.basemedia.watchlive.newslide.preload.layout.PreloadAudienceVideoView
import com.duowan.mobile.basemedia.watchlive.newslide.preload.layout.VideoLayoutController
import com.duowan.mobile.basemedia.watchlive.newslide.ui.UnionSlideMarking
import com.duowan.mobile.main.kinds.Kinds
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.union.builtin.R

import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.player.IViewerSlidePlayerApi
import tv.athena.live.api.playstatus.AbsSlidePlayerEventHandler

private const val TAG = "PreloadManager1"

class PreloadManager {

    private var player: IViewerSlidePlayerApi? = null
    private var param: PreloadParam? = null
    private var layoutController = VideoLayoutController()
    /**
     * 60L * 1000 = 60000 ms, the delay before timeoutTask releases a preload that is still
     * running.
     */
    private val timeout = (60L) * 1000 // 1min
    /**
     * Posted to the main thread, so it runs alongside the view code. release drops the player,
     * param and loading callback but leaves the added views in place.
     */
    private val timeoutTask = object : Runnable {
        override fun run() {
            MLog.info(TAG, "preload too long, cancel")
            release()
        }

    }

    /**
     * Null until the first initSlidePlayer; release never clears audienceView, so the last created
     * view is still returned after release.
     */
    fun getAudienceVideoView(): PreloadAudienceVideoView? = audienceView as PreloadAudienceVideoView?

    private fun startTimeoutTask() {
        cancelTimeoutTask()
        MLog.info(TAG, "startTimeoutTask called")
        YYTaskExecutor.postToMainThreadDelayed(timeoutTask, timeout)
    }

    private fun cancelTimeoutTask() {
        MLog.info(TAG, "cancelTimeoutTask called")
        YYTaskExecutor.cancelIdleTask(timeoutTask)
    }

    private fun updateParam(param: PreloadParam?) {
        MLog.info(TAG, "updateParam called with: param = $param")
        this.param = param
    }

    /**
     * Registered only once playback is started (in preload) and removed in release; it reports
     * itself cancelable until onPlaying sets playing.
     */
    private val loadingCallback = object : ShowLoadingCallback() {
        override val message: String get() {
            return TAG
        }

        override val isCancelable: Boolean get() {
            return !playing
        }
    }

    private fun initSlidePlayer(param: PreloadParam) {
        MLog.info(TAG, "initSlidePlayer")

        val preloadViewGroup = param.preloadViewGroup
        if (preloadViewGroup == null) {
            MLog.warn(TAG, "preloadViewGroup = null")
            return
        }

        // Releases any earlier player, its event handler and its timeout before a new player is
        // created, so at most one player is held.
        release(false)

        player = AthRoomManager.instance.getViewerComponentApi().createViewerSlidePlayer()

        audienceView = PreloadAudienceVideoView(preloadViewGroup.context)
        audienceView?.tag = "ignore_remove_preload"
        preloadViewGroup.addView(audienceView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))

        // audienceView was assigned just above, so the non-null assertion holds; the player
        // renders into this view.
        player?.videoContainer = audienceView!!
        player?.setZOrderMediaOverlay(true)
        player?.scaleMode = VideoScaleMode.CLIP_TO_BOUNDS

        player?.addPlayEventHandler(playEventHandler)

        // Added after audienceView, so the full-size transparent image comes later in the
        // container's child order and draws above the video.
        addTransparentView(preloadViewGroup)

        this.container = preloadViewGroup

        // Starts hidden and fully transparent; showVideo makes it visible once the stream is both
        // ready and playing.
        audienceView?.visibility = View.INVISIBLE
        audienceView?.alpha = 0f

        audienceView?.isFocusable = false
        audienceView?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    fun handleYYPreloadEvent(event: YYPreloadEvent) {
        val model = event.model

        // If the key is absent the value is null, and preload then stops before starting playback.
        val json = model.getExtendInfo()["channel_stream_info"]
        val templateId = model.getTemplateId()

        // The current channel's template id is kept as oldTemplateId next to the target template
        // id.
        val oldTemplateId = ChannelApi.Factory.get().getTemplateId()
        updateParam(PreloadParam(json, event.container, templateId, oldTemplateId,
                model.getSid(), model.getSsid()))

        // param was just set, so this runs preload with the new value.
        this.param?.let {
            preload(it)
        }
    }

    fun handleMixPreloadEvent(event: MixPreloadEvent) {
        val model = event.model

        // A null model leaves every field null; preload then still creates the player and views
        // when allowed, but stops at the JSON check.
        val json = model?.getStreamInfo()?.toString()
        val templateId = model?.getTpl()

        val oldTemplateId = ChannelApi.Factory.get().getTemplateId()
        updateParam(PreloadParam(json, event.container, templateId, oldTemplateId,
                model?.getSid(), model?.getSsid()))

        this.param?.let {
            preload(it)
        }
    }

    /**
     * Empty string when no player is held, for example after release or after the timeout fires.
     */
    fun getPlayerId(): String {
        return player?.playerId ?: ""
    }

    fun getContainer(): ViewGroup? {
        return container
    }

    /**
     * Stops the preload: releases the player unless [isChannelReset] and resets the preload state.
     */
    private fun stopPlay(isChannelReset: Boolean = false) {
        MLog.info(TAG, "stopPlay called")
        if (!isChannelReset) {
            player?.release(isChannelReset)
        }
        player?.removePlayEventHandler(playEventHandler)
        player = null
        param = null

        playing = false
        ready = false

        cancelTimeoutTask()
    }

    private fun addTransparentView(preloadViewGroup: ViewGroup) {
        MLog.info(TAG, "addTransParentView called")
        val view = ImageView(preloadViewGroup.context)
        view.setImageResource(R.drawable.video_alpha_im)
        preloadViewGroup.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * With isChannelReset = true the player is only detached and dropped, not released; either way
     * the flags, timeout, pending bringToFrontTask and loading callback are cleared.
     */
    fun release(isChannelReset: Boolean = false) {
        MLog.info(TAG, "release called1")

        stopPlay(isChannelReset)
        container?.removeCallbacks(bringToFrontTask)

        VideoUiStateControlApi.getInstance().removeShowLoadingCallback(loadingCallback)
    }

    /**
     * The result depends only on the AB switch and an API level of N or higher; the P2P state
     * appears only in the log line.
     */
    private fun canPreload(param: PreloadParam): Boolean {
        val enable = Kinds.get(PreloadAbTest::class.java).isPreloadEnabled()
        val sdkInt = Build.VERSION.SDK_INT

        MLog.info(TAG, "canPreload called, ab: $enable, sdkInt: $sdkInt, isNotP2p: ${!AthRoomManager.instance.getLiveInfoApi().checkLiveInfoP2pEnable(param.json ?: "")}")
        return enable && sdkInt >= Build.VERSION_CODES.N
    }

    fun cancelPreload() {
        MLog.info(TAG, "cancelPreload")
    }

    /**
     * initSlidePlayer runs before the JSON and sid checks, so a rejected param still leaves a new,
     * unstarted player and its views in the container.
     */
    private fun preload(param: PreloadParam) {
        if (!canPreload(param)) {
            MLog.info(TAG, "preload not enable, do nothing")
            return
        }

        if (param.preloadViewGroup == null) {
            MLog.warn(TAG, "preloadViewGroup = null")
            return
        }

        initSlidePlayer(param)

        // Rejects null, blank and the literal text null.
        if (param.json.isNullOrBlank() || FP.equalsNullSafe("null", param.json)) {
            MLog.warn(TAG, "ignore preload, invalid param: $param")
            return
        }

        // Continues only when sid and ssid compare equal; for example, sid 123 with ssid 456 is
        // ignored.
        if (!FP.equalsNullSafe(param.sid, param.ssid)) {
            MLog.info(TAG, "ignore preload, diff sid, param: $param")
            return
        }

        startTimeoutTask()
        VideoUiStateControlApi.getInstance().addShowLoadingCallback(loadingCallback)
        MLog.info(TAG, "startPreload1 called with: param = $param")
        player?.startPlay(param.json, LoginUtil.getCurrentUid(), true, false)
    }

    /**
     * Drives the shared flags: stop, loading and failure reset both, so the view is revealed again
     * only after a fresh onPlaying and a size change.
     */
    private val playEventHandler = object : AbsSlidePlayerEventHandler() {

        override fun onStop(playInfo: VideoPlayInfo) {
            MLog.info(TAG, "onStop called with: playInfo = $playInfo")
            playing = false
            ready = false
        }

        override fun onLoading(playInfo: VideoPlayInfo) {
            MLog.info(TAG, "onLoading called with: playInfo = $playInfo")
            playing = false
            ready = false
        }

        override fun onPlaying(playInfo: VideoPlayInfo) {
            MLog.info(TAG, "onPlaying called with: playInfo = $playInfo")

            playing = true

            showVideo()
        }

        override fun onVideoSizeChanged(playInfo: VideoPlayInfo, width: Int, height: Int) {
            MLog.info(TAG, "onVideoSizeChanged called with: playInfo = $playInfo, width = $width, height = $height")

            layoutController.onVideoDecode(width, height, param?.templateId, listOf(audienceView), listOf(container))

            ready = true

            showVideo()
        }

        override fun onPlayFailed(playInfo: VideoPlayInfo, errorCode: Int?) {
            MLog.info(TAG, "onPlayFailed called with: playInfo = $playInfo, errorCode = $errorCode")
            playing = false
            ready = false
        }
    }

    /**
     * Called from both onPlaying and onVideoSizeChanged, and only the second of the two passes the
     * check: a size change sets ready, then onPlaying sets playing and reveals the view.
     */
    private fun showVideo() {
        MLog.info(TAG, "showVideo $ready $playing")

        if (!ready || !playing) {
            MLog.info(TAG, "")
            return
        }

        // Defers the reorder check by 16 ms on the container's handler; release removes it if it
        // is still pending.
        container?.postDelayed(bringToFrontTask, 16L)

        audienceView?.visibility = View.VISIBLE
        audienceView?.alpha = 1f
    }

    // 保证 container 已经添加到目标 view 的最顶部
    private val bringToFrontTask = object : Runnable {

        // Checks the container's parent: with 3 children last = 2, and the container is raised
        // only if the child at index 2 is a UnionSlideMarking; with one child or no parent, last
        // is 0 or -1 and nothing moves.
        override fun run() {
            MLog.info(TAG, "bringToFront")
            val myView = container?.parent as? ViewGroup

            val size = myView?.childCount ?: 0

            val last = size - 1
            if (last > 0) {
                val lastChildView = myView?.getChildAt(last)
                MLog.info(TAG, "bringToFront last $lastChildView")
                if (myView != null && lastChildView is UnionSlideMarking) {
                    container?.bringToFront()
                }
            }
        }
    }

    /**
     * True from onPlaying until the next stop, loading or failure event, or until stopPlay.
     */
    fun isPreloadPlaying(): Boolean {
        MLog.info(TAG, "isPreloadPlaying called: $playing")
        return playing
    }

    /**
     * audienceView and container are set by initSlidePlayer and never cleared here; playing and
     * ready are reset by stopPlay and by the event handler.
     */
    private var audienceView: ViewGroup? = null
    private var container: ViewGroup? = null
    private var playing: Boolean = false
    private var ready: Boolean = false
}
