/*
 * Connects an audience video container to a viewer player and passes play, stop, scale, audio and
 * video toggles and picture-in-picture requests to that player. On construction it uses the player
 * it was given, or creates one attached to the container. It also builds an AnimationHandler on
 * the same container and registers with VideoPlayStatusEventHandler. After that, every play-status
 * change updates the container's keep-screen-on flag. start reads gear, line and source from the
 * quality manager and then registers this view with VideoSeiInfoManager. release releases the
 * player and removes both registrations.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience

import android.content.Context
import android.graphics.RectF
import android.view.ViewGroup
import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.api.sei.VideoSeiInfoManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.IAudienceVideoView
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.VideoPipShowEvent
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation.AnimationHandler
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl
import com.yy.mobile.util.log.MLog
import tv.athena.live.api.entity.StartVideoParams
import tv.athena.live.api.entity.ViewerVideoQuality
import tv.athena.live.api.player.IViewerPlayerApi
import tv.athena.live.api.videoid.AbsVideoId
import tv.athena.live.player.bean.ATHJoyPkPipParameter
import tv.athena.live.utils.ALog

class AudienceVideoViewV2 constructor(val videoContainer: ViewGroup, private val playerApi: IViewerPlayerApi? = null) :
    IAudienceVideoView, VideoPlayStatusListener {

    private var mAnimationHandler: AnimationHandler? = null
    private var mPlayerApi: IViewerPlayerApi? = null
    /**
     * Set only when showPip passes parameters to an existing player. showPip(null), stop and
     * release clear it, but stopVideo does not.
     */
    private var mIsShowPip = false

    init {
        MLog.info(tag, "init AudienceVideoViewV2")
        mAnimationHandler = AnimationHandler(videoContainer)
        // The created player may be null. Every later call goes through ?., so this view then
        // silently does nothing.
        mPlayerApi = if (playerApi == null) {
            AthRoomManager.instance.getViewerComponentApi().createViewerPlayer("")?.apply {
                setVideoContainer(videoContainer)
            }
        } else {
            playerApi
        }
        // This registration is undone only in release, so the handler holds this view until
        // release is called.
        VideoPlayStatusEventHandler.getInstance().addListener(this)
    }

    /**
     * Adding hashCode tells instances apart in the logs. Some methods log with the file-level TAG
     * instead, which has no instance suffix.
     */
    private val tag: String
        get() = "AudienceVideoViewV2@${hashCode()}"

    override fun setZOrderOnTop(onTop: Boolean) {
        ALog.info(tag, "setZOrderOnTop() called with: onTop = $onTop")
        mPlayerApi?.setZOrderOnTop(onTop)
    }

    /**
     * Intentionally empty. Setup happens in the constructor, and init forwards to the player.
     */
    override fun initVideoView(context: Context?) {
    }

    override fun getAudienceVideoViewV2(): IAudienceVideoView {
        return this
    }

    override fun bindPlayerId(playerId: String?) {
        MLog.info(TAG, "bindPlayerId called with: playerId = $playerId")
        MLog.info(TAG, "bindPlayerId videoContainer = ${videoContainer} visible = ${videoContainer.visibility}")
        // A null id is forwarded as an empty string rather than skipping the call.
        mPlayerApi?.bindPlayerId(playerId ?: "")
    }

    override fun enableMediaExtraInfoCallBack(enable: Boolean) {
        MLog.info(TAG, "enableMediaExtraInfoCallBack called with: enable = $enable")
        mPlayerApi?.enableMediaExtraInfoCallBack(enable)
    }

    override fun getAnimationHandler(): AnimationHandler? {
        return mAnimationHandler
    }

    override fun init() {
        ALog.info(tag, "init() called")
        mPlayerApi?.init()
    }

    override fun isShowPip(): Boolean {
        return mIsShowPip
    }

    override fun onPlayStatusChanged(playInfo: VideoPlayInfo?, videoPlayStatus: VideoPlayStatus?) {
        // Reads the handler's overall state rather than this callback's playInfo or status. The
        // flag therefore follows whatever hasVideoPlaying reports, even when the event concerns
        // another video.
        val hasVideoPlaying = VideoPlayStatusEventHandler.getInstance().hasVideoPlaying()
        videoContainer.keepScreenOn = hasVideoPlaying
        MLog.info(TAG, "onPlayStatusChanged videoContainer = ${videoContainer} visible = ${videoContainer.visibility}")
    }

    override fun release() {
        ALog.info(tag, "release called")
        mIsShowPip = false
        mPlayerApi?.release(true)
        VideoPlayStatusEventHandler.getInstance().removeListener(this)
        VideoSeiInfoManager.getInstance().removeAudienceVideoView(this)
    }

    override fun resetVideoAnimation() {
        MLog.info(tag, "resetVideoAnimation called")
        mAnimationHandler?.reset()
    }

    override fun setAudioEnable(enable: Boolean) {
        mPlayerApi?.enableAudio(enable)
    }

    override fun setScaleMode(scaleMode: VideoScaleMode?) {
        // A null scale mode returns before the call, leaving the player's current mode unchanged.
        mPlayerApi?.setScaleMode(scaleMode?.toFlowScaleMode() ?: return)
    }


    override fun setVideoEnable(enable: Boolean) {
        mPlayerApi?.enableVideo(enable)
    }

    override fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        ALog.info(tag, "setZOrderMediaOverlay() called with: isMediaOverlay = $isMediaOverlay")
        mPlayerApi?.setZOrderMediaOverlay(isMediaOverlay)
    }

    override fun showPip(bottomRect: RectF?, forceEnable: Boolean) {
        if (bottomRect == null) {
            mPlayerApi?.setDynamicParams(null);
            mIsShowPip = false;
        } else {
            mPlayerApi?.run {
                // Arguments are passed as left, bottom, right, top, in that order, unlike RectF's
                // left, top, right, bottom.
                setDynamicParams(
                    ATHJoyPkPipParameter(
                        bottomRect.left, bottomRect.bottom, bottomRect.right,
                        bottomRect.top, forceEnable
                    )
                )
                // The flag and the VideoPipShowEvent happen inside run. With no player, neither
                // occurs and mIsShowPip keeps its previous value.
                mIsShowPip = true
                RxBus.getDefault().post(VideoPipShowEvent())
            }
        }
    }

    override fun start(videoId: AbsVideoId) {
        val videoQualityManager = AudienceVideoQualityManagerImpl.getInstance()
        val videoQualityToPlay = videoQualityManager.getVideoQualityToPlay()
        // Fall back to the default gear when no quality has been chosen yet
        val gearInfo = videoQualityToPlay?.toGearInfo() ?: ViewerVideoQuality.defaultGearInfo()
        // Gear, line and source are read from the quality manager at the moment start is called.
        mPlayerApi?.startPlay(
            StartVideoParams(
                videoId,
                gearInfo,
                videoLine = videoQualityManager.getStreamLineToPlay(),
                videoSource = videoQualityManager.getVideoSourceToPlay()
            )
        )
        // Added on each start but removed only in release, so stop leaves this view registered
        // with the SEI manager.
        VideoSeiInfoManager.getInstance().addAudienceVideoView(this)
        MLog.info(TAG, "start videoContainer = ${videoContainer} visible = ${videoContainer.visibility}")
    }

    override fun startVideoAnimation(
        maxTransPercent: Float,
        currentTransPercent: Float,
        transDuration: Long,
        scaleDuration: Long
    ) {
        mAnimationHandler?.startAnim(
            maxTransPercent,
            currentTransPercent,
            transDuration,
            scaleDuration
        )
    }

    override fun stop() {
        ALog.info(tag, "stop() called")
        // stop always passes true. stopVideo passes the inverse: stopVideo(false) gives
        // stopPlay(true) as stop does, but keeps the PiP flag, while stopVideo(true) gives
        // stopPlay(false).
        mPlayerApi?.stopPlay(true)
        mIsShowPip = false
    }

    override fun stopVideo(needStopSound: Boolean) {
        ALog.info(tag, "stopVideo() called with: needStopSound = $needStopSound")
        mPlayerApi?.stopPlay(!needStopSound)
    }
}
