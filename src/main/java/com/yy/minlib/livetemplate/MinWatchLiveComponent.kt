/*
 * Hosts a live video stream inside a fragment: onCreateView inflates the layout, registers a QoS
 * listener, picks a video container and builds a layout controller over it, then starts playback
 * either through the supplied MinVideoView or by creating a viewer player itself. The QoS listener
 * reacts to the first rendered frame by closing the audience audio and reporting load completion,
 * and records video size info for later use. Teardown is split: the listener is detached in
 * onDestroyView, while the controller, player and video cache are released in onDestroy. Resume
 * and stop are forwarded to the MinVideoView when one was given.
 */
package com.yy.minlib.livetemplate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.MiniLibState
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.complete.VideoComplete
import com.yy.minlib.ath.stream.MinVideoCacheManager
import com.yy.minlib.ath.stream.VideoStreamCompat
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.minlib.livetemplate.video.MinLibVideoLayoutManager
import com.yy.minlib.livetemplate.video.MinVideoView
import com.yy.minlib.livetemplate.video.VideoLayoutController
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IQuanminThunderCore
import com.yy.minlib.statistics.audience.IUnionAudienceReport
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.ViewerPlayerFactory
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import tv.athena.live.api.entity.StartVideoParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.player.IViewerPlayerApi
import tv.athena.live.api.simple.SimpleQosEventHandler
import tv.athena.live.api.videoid.MixVideoId
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * 观看直播的组件
 */
class MinWatchLiveComponent(private val minVideoView: MinVideoView? = null) : Fragment() {

    /**
     * Only set by startPlayer, so it stays null when a MinVideoView drives playback, and the
     * release in onDestroy then does nothing.
     */
    private var viewerPlayer: IViewerPlayerApi? = null
    private var videoContainer : ViewGroup? = null //视频容器
    private var layoutController: VideoLayoutController? = null //视频播放窗口控制器

    private val mQosHandler = object : SimpleQosEventHandler() {
        override fun onFirstFrameSeeInfo(
            player: ILivePlayer?,
            info: LiveInfo?,
            frameInfo: PlayerMessageObj.FirstFrameSeeInfo?
        ) {
            super.onFirstFrameSeeInfo(player, info, frameInfo)
            // Nothing guards this, so every first-frame event repeats the audience report and the
            // audio close.
            releaseAudienceResources()
            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.inputMsgLoaded("entrance")
        }

        override fun onVideoSizeInfo(
            player: ILivePlayer?,
            info: LiveInfo?,
            sizeInfo: PlayerMessageObj.VideoSizeInfo?
        ) {
            // Stores info and size as a pair even when either is null; each size event overwrites
            // the previous pair.
            VideoStreamCompat.setTmpVideoDecoderInfo(Pair(info, sizeInfo))
        }
    }

    private fun startPlayer() {
        //添加埋点标记
        VideoComplete.stat("Vid8")

        // Releases any previous player before replacing it, so calling startPlayer again does not
        // keep the old instance alive in this field.
        viewerPlayer?.release(true, true)
        viewerPlayer = ViewerPlayerFactory.getViewerPlayer()
        ViewerPlayerFactory.clearCache()

        videoContainer?.let {
            viewerPlayer?.apply {
               setVideoContainer(it)
            }
        }

        // Gear comes from MinLibBridgeCore's template id, while the scale mode below uses
        // HttpChannelProcessor's template id.
        var gearType = AthChannel.resolveVideoGear(MinLibBridgeCore.getTemplateId())

        val startVideoParams = StartVideoParams(
            MixVideoId(),
            gearType,
            -1,
            0
        )

        // 设置拉流策略 VideoScaleMode = ASPECT_FIT不被裁剪，CLIP_TO_BOUNDS  裁剪
        var playMode = VideoScaleMode.CLIP_TO_BOUNDS
        // A null template id is passed as an empty string; only when isMainInRange returns true
        // for it and the current sid does the mode switch to ASPECT_FIT.
        if (MinLibChannelConst.isMainInRange(HttpChannelProcessor.getTemplateId()?:"", AthChannel.getSid())) {
            playMode = VideoScaleMode.ASPECT_FIT
        }
        
        viewerPlayer?.setScaleMode(playMode)
        viewerPlayer?.startPlay(startVideoParams)

        //添加埋点标记
        VideoComplete.stat("Vid8-1")
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        MLog.info(TAG, "onCreateView MinWatchLiveComponent " + minVideoView)
        super.onCreateView(inflater, container, savedInstanceState)

        //添加埋点标记
        VideoComplete.stat("Vid1")

         val view = inflater.inflate(R.layout.layout_watch_live, container, false)

        // Registered on every view creation and removed in onDestroyView, which keeps one
        // registration per view lifetime.
        AthRoomManager.instance.getViewerComponentApi().videoPlayStatusEventHandler.addQosEventHandler(mQosHandler) //视频播放监听器

        minVideoView?.initVideoPlayer()

        videoContainer = minVideoView?.contentView ?: view.findViewById(R.id.video_container)
        // Drops any controller left from an earlier view before building a new one, so repeated
        // onCreateView calls do not stack controllers.
        layoutController?.release()
        layoutController = null
        videoContainer?.let {
            layoutController = VideoLayoutController(listOf(it))
        }
        layoutController?.init()

        layoutController?.setCallback {
            // Reads the field when the callback fires, so it uses whichever container is current
            // at that moment.
            MinLibVideoLayoutManager.updateVideoRect(this@MinWatchLiveComponent.videoContainer)
        }

        // Playback takes one path only: the MinVideoView starts itself, otherwise startPlayer
        // creates a viewer player bound to videoContainer.
        if (minVideoView != null) {
            minVideoView.startPlay()
        } else {
            startPlayer() //开始播放
        }
        DartsApi.getDartsNullable(IUnionAudienceReport::class.java)?.endFlow()
        MiniLibState.setReady(true)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.info(TAG, "onDestroy called")

        layoutController?.release()
        viewerPlayer?.apply {
            release(true, true)
        }

        MinVideoCacheManager.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        AthRoomManager.instance.getViewerComponentApi().videoPlayStatusEventHandler.removeQosEventHandler(mQosHandler)
    }

    override fun onResume() {
        super.onResume()
        minVideoView?.onResume()
    }

    override fun onStop() {
        super.onStop()
        minVideoView?.onStop()
    }

    // 首帧出现后调用
    private fun releaseAudienceResources() {
        DartsApi.getDartsNullable(IUnionAudienceReport::class.java)?.notifyEvent(3, null)
        DartsApi.getDartsNullable(IQuanminThunderCore::class.java)?.closeAudio()
        VideoStreamCompat.getFirstLiveUid()
    }
}
