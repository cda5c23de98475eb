/*
 * Drives a floating video window by joining a channel, playing its video and sizing the window to
 * the decoded picture. onPlayVideo registers releaseBeforeInitObject with
 * ObjectReleaseBeforeInitManager, and that object's onInit joins the channel named by topId/subId
 * and starts videoView. onReleaseVideo hands the object back to the manager, and its onRelease may
 * leave the channel. onCreate and release bind and unbind FloatViewControllerEventBinder, which
 * forwards stream and decode-size events here; sizes pass through applyVideoSize into ratio and
 * isHighResolution, then changeSize and changeViewSize. The FloatViewConfig force-hide flag is
 * shared state: set before init, cleared in onInit, onRelease and release.
 */
package com.garvato.core.floatwatchlive

import android.widget.ImageView
import android.widget.RelativeLayout
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.api.channel.LiveKitChannelManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videosize.VideoDecodeSizeChangeEvent
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.releasemanager.ObjectReleaseBeforeInitManager
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.basechannel.IChannelLinkCore
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.mobilelive.MobileLiveType
import io.reactivex.disposables.Disposable
import tv.athena.core.axis.Axis
import tv.athena.live.api.videoid.MixVideoId
import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.api.JoinStatus

class FloatViewController : EventCompat {
    val tag = "[悬浮窗-FloatViewController]"
    var rootLayout: RelativeLayout? = null  // 悬浮小窗根布局
    var videoView: AudienceVideoView? = null // 悬浮小窗播放区域
    var primaryImageView: ImageView? = null
    var secondaryImageView: ImageView? = null
    var orientationListener: ((isHorizontal: Boolean) -> Unit)? = null // 视频横竖方向回调
    var videoStreamListener:((isNormal: Boolean) -> Unit)? = null // 有无视频流监听
    var onReleaseCallback: (() -> Unit)? = null // 释放监听之后的回调

    var subscription: Disposable? = null
    /**
     * Width divided by height of the last applied video size; stays 0 until a valid size arrives,
     * and changeSize treats 0 or less as unknown and shrinks the window to 1x1.
     */
    private var ratio = 0f         // 视频长宽比
    /**
     * True when the last applied size reported two or more videos; it picks the larger dp limits
     * in changeSize.
     */
    private var isHighResolution = false // 是否使用高分辨率
    /**
     * Filled from IFloatViewCore in onInit together with subId; size events are applied only while
     * the current channel has these ids, and onRelease compares them again.
     */
    private var topId: Long = 0
    private var subId: Long = 0
    /**
     * True only while onReleaseVideo is running, and onRelease reads it to leave the channel
     * regardless of the other checks.
     */
    private var needForceLeave = false //强制退出频道
    private var eventBinder: EventBinder<FloatViewController>? = null

    fun onReleaseVideo(needForceLeave: Boolean = false) {
        MLog.info(tag, "onReleaseVideo")

        // The flag is set only around the releaseObject call and cleared straight after, so any
        // other release starts from false.
        this.needForceLeave = needForceLeave
        ObjectReleaseBeforeInitManager.getInstance().releaseObject(releaseBeforeInitObject)
        this.needForceLeave = false
    }

    fun onCreate() {
        onEventBind()
    }

    fun release() {
        onEventUnBind()
        FloatViewConfig.setForceHide(false)
    }

    fun onPlayVideo() {
        MLog.info(tag, "onPlayVideo")
        // While force-hide is true, onRelease checks whether the joined channel is still the
        // window's channel before deciding to leave; onInit sets it back to false.
        FloatViewConfig.setForceHide(true)
        ObjectReleaseBeforeInitManager.getInstance().initObject(releaseBeforeInitObject)
    }

    // 有视频流
    fun onHasVideoStreamEvent(event: HasVideoStreamEvent) {
        MLog.info(tag, "[xyj][悬浮小窗][onHasVideoStreamEvent]")
        videoStreamListener?.invoke(true)
    }

    // 无视频流
    fun onNoVideoStreamEvent(event: NoVideoStreamEvent) {
        MLog.info(tag, "[xyj][悬浮小窗][onNoVideoStreamEvent]")
        videoStreamListener?.invoke(false)
    }


    /**
     * Applies a decode size only when the live channel's topSid/subSid equal the ids bound in
     * onInit; missing channel info counts as 0 and matches only ids that are also 0.
     */
    fun onVideoSizeChangedEvent(event: VideoDecodeSizeChangeEvent) {
        //成功获取到视频画面的宽高  尺寸变化!
        val channelInfo = LiveKitChannelManager.getInstance().channelInfo2
        val tempTopId = channelInfo?.topSid ?: 0L
        val tempSubId = channelInfo?.subSid ?: 0L
        MLog.info(tag, "topId:$tempTopId,subId:$tempSubId")

        if (topId == tempTopId && subId == tempSubId) {
            // In this template, and below while video is playing and enabled, decode sizes are
            // ignored and the window keeps its current size.
            if (FloatViewConfig.isSpecialTemplateB()) {
                return
            }

            if (FloatViewConfig.isVideoPlayingAndEnabled()) {
                return
            }

            val videoSizeInfo = event.videoSizeInfo
            applyVideoSize(videoSizeInfo)
        }
    }

    fun applyVideoSize(videoSizeInfo: VideoSizeInfo) {
        MLog.info(tag, "videoSizeInfo:$videoSizeInfo")

        // Sizes that did not come from decoding are replaced by the size cached for topId, if any.
        if (videoSizeInfo.changeFrom != VideoSizeInfo.ChangeFrom.VIDEO_DECODE) {
            // 非解码引起的变化，使用缓存的视频尺寸
            applyCachedVideoSize()
            return
        }

        val width = videoSizeInfo.width
        val height = videoSizeInfo.height
        if (width <= 0 || height <= 0) {
            return
        }
        // Example: 1280x720 gives about 1.778 (landscape); 720x1280 gives 0.5625 (portrait).
        var tempRatio = width / height.toFloat()

        // This check runs before the multi-video override, so a repeated identical ratio leaves
        // isHighResolution unchanged.
        if (tempRatio == ratio) {
            return
        }

        // With two or more videos the decoded ratio is discarded and a fixed 1.34 is used instead.
        if (videoSizeInfo.videoCount >= 2) { //高分辨率
            tempRatio = 1.34f
            isHighResolution = true
        } else {
            isHighResolution = false
        }

        // Catches the case where the forced 1.34 is already stored, so the window is not resized
        // again.
        if (ratio == tempRatio) {
            return
        }

        ratio = tempRatio
        MLog.info(tag, "onVideoSizeChangedEvent mRatio = $ratio")
        // Resizes at the zoom state already stored in FloatViewConfig, so the user's x1/x2/x3
        // choice is kept.
        changeSize(FloatViewConfig.getState())

    }

    /**
     * Uses only the cache entry for topId and then clears the whole cache; when no entry exists
     * for topId the cache is left as it is.
     */
    fun applyCachedVideoSize() {
        if (FloatViewConfig.cacheVideoSizeInfo.isEmpty()) {
            return
        }
        if (FloatViewConfig.cacheVideoSizeInfo[topId] == null) {
            return
        }

        val videoSizeInfo = FloatViewConfig.cacheVideoSizeInfo[topId]
        if (videoSizeInfo != null) {
            applyVideoSize(videoSizeInfo)
        }
        FloatViewConfig.cacheVideoSizeInfo.clear()
    }

    /**
     * 根据视频的分辨率以及大小变化
     */
    fun changeSize(state: Int) {
        // No usable ratio yet: the window is collapsed to 1x1 pixel and the requested state is not
        // stored.
        if (ratio <= 0) {
            changeViewSize(1, 1)
            return
        }

        // The state is stored before sizing; values other than 1, 2 or 3 keep the 102dp default
        // and leave the icons unchanged.
        FloatViewConfig.setState(state)
        // limitSize becomes the short side of the window in pixels; the long side is derived from
        // ratio below.
        var limitSize = ResolutionUtils.convertDpToPixel(102f, BasicConfig.getInstance().appContext)
        when (state) {
            1 -> { //x1
                limitSize = if (isHighResolution) {
                    ResolutionUtils.convertDpToPixel(119f, BasicConfig.getInstance().appContext)
                } else {
                    ResolutionUtils.convertDpToPixel(102f, BasicConfig.getInstance().appContext)
                }
                if (secondaryImageView != null) {
                    secondaryImageView!!.setBackgroundResource(R.drawable.ico_float_view_x1)
                }
                if (primaryImageView != null) {
                    primaryImageView!!.setBackgroundResource(R.drawable.ico_float_view_x1)
                }
            }
            2 -> { //x2
                limitSize = if (isHighResolution) {
                    ResolutionUtils.convertDpToPixel(142f, BasicConfig.getInstance().appContext)
                } else {
                    ResolutionUtils.convertDpToPixel(132f, BasicConfig.getInstance().appContext)
                }
                if (secondaryImageView != null) {
                    secondaryImageView!!.setBackgroundResource(R.drawable.ico_float_view_x2)
                }
                if (primaryImageView != null) {
                    primaryImageView!!.setBackgroundResource(R.drawable.ico_float_view_x2)
                }
            }
            3 -> { //x3
                limitSize = if (isHighResolution) {
                    ResolutionUtils.convertDpToPixel(165f, BasicConfig.getInstance().appContext)
                } else {
                    ResolutionUtils.convertDpToPixel(162f, BasicConfig.getInstance().appContext)
                }
                if (secondaryImageView != null) {
                    secondaryImageView!!.setBackgroundResource(R.drawable.ico_float_view_x3)
                }
                if (primaryImageView != null) {
                    primaryImageView!!.setBackgroundResource(R.drawable.ico_float_view_x3)
                }
            }
            else -> {
            }
        }
        var vW: Float
        var vH: Float
        // Example: ratio 1.34 at state 2 with high resolution gives height 142dp and width about
        // 190dp in pixels; ratio 0.5625 at state 1 gives width 102dp and height about 181dp. toInt
        // then truncates the results.
        if (ratio > 1) { //横屏视频
            vW = ratio * limitSize
            vH = limitSize
            orientationListener?.invoke(true)
        } else { //竖屏视频
            vW = limitSize
            vH = limitSize / ratio
            orientationListener?.invoke(false)
        }
        MLog.info(tag, "[changeSize] vW:$vW, vH:$vH mRatio:$ratio limitSize:$limitSize")
        changeViewSize(vW.toInt(), vH.toInt())
    }

    /**
     * 改变悬浮窗的大小
     */
    fun changeViewSize(width: Int, height: Int) {
        // Nothing to resize until rootLayout has been assigned.
        if (rootLayout == null) {
            return
        }

        val lp = rootLayout!!.layoutParams
        lp?.height = height
        lp?.width = width
        // The params are assigned back to the view so the new width and height take effect in
        // layout.
        rootLayout!!.layoutParams = lp
        MLog.info(tag, "[changeViewSize] width:$width, height:$height")
        MLog.info(tag, "[changeViewSize] AudienceVideoView width:${videoView?.measuredWidth}," +
                " height:${videoView?.measuredHeight}")
    }

    /**
     * Logs each play status change; added at the head of the handler's listeners in onInit and
     * removed in onRelease.
     */
    private val playStatusListener = object : VideoPlayStatusListener {
        override fun onPlayStatusChanged(videoPlayInfo: VideoPlayInfo?,
                                         videoPlayStatus: VideoPlayStatus?) {
            MLog.info(tag, "[onPlayStatusChanged] videoPlayStatus:$videoPlayStatus")

            when (videoPlayStatus) {
                VideoPlayStatus.PLAYING -> { }
                VideoPlayStatus.STOP -> { }
                else -> {}
            }
        }
    }

    /**
     * True when the mobile live type is LIAN_MAI or the current activity's simple name is
     * MobileLiveActivity; onRelease stays in the channel in either case.
     */
    private fun checkMobileLive(): Boolean {
        val isValidType = MobileLiveType.MOBILE_LIVE_TYPE_LIAN_MAI == CoreFactory.getCore(IMobileLiveCore::class.java)?.liveType
        var isMobileLiveShell = false

        // 拿到top的activity，判断是否为连麦ent的activity
        val topActivity = YYActivityManager.INSTANCE.currentActivity
        if (topActivity != null) {
            val activityClass = topActivity.javaClass
            if (activityClass != null) {
                val activityName = activityClass.simpleName ?: ""
                if (activityName == "MobileLiveActivity") {
                    isMobileLiveShell = true
                }
            }
        }

        return isValidType || isMobileLiveShell
    }

    /**
     * Managed by ObjectReleaseBeforeInitManager under the type "AUDIENCE_VIDEO"; onInit runs from
     * onPlayVideo and onRelease from onReleaseVideo.
     */
    private val releaseBeforeInitObject = object : ObjectReleaseBeforeInitManager.ReleaseBeforeInitObject {
        override fun getType(): String = "AUDIENCE_VIDEO"

        override fun onInit() {
            FloatViewConfig.setForceHide(false)

            VideoPlayStatusEventHandler.getInstance().addListenerToHead(playStatusListener)
            AudienceVideoManager.getInstance().setVideoEnable(true)

            // The ids are read again on every init, so each play binds to whatever IFloatViewCore
            // holds at that moment.
            topId = CoreFactory.getCore(IFloatViewCore::class.java).floatStartTime
            subId = CoreFactory.getCore(IFloatViewCore::class.java).floatChannelId
            MLog.info(tag, "[onInit][绑定]topId=$topId,subId=$subId")

            // 加入频道
            CoreFactory.getCore(IChannelLinkCore::class.java)?.joinChannel(topId, subId, null, null)

            // When videoView is null the channel is still joined but nothing is played.
            videoView?.run {
                this.init()
                this.start(MixVideoId())

                // Audio is muted at start when FloatViewConfig reports hide-min.
                if (FloatViewConfig.isHideMin()) {
                    MLog.info(tag, "[onInit]静音")
                    this.setAudioEnable(false)
                }
            }
        }

        override fun onRelease() {
            MLog.info(tag, "[onRelease][解绑] isReleaseForInit ${FloatViewConfig.isForceHide()} " +
                    "mNeedForceLeave $needForceLeave")

            var isSameChannel = false
            // The same-channel test runs only under force-hide: joined or joining, and the float
            // core still holds the ids bound in onInit.
            if (FloatViewConfig.isForceHide()) {
                // 判定当前频道是否悬浮窗请求的频道
                val channelApi = Axis.getService(IChannelService::class.java)?.channelApi
                val isJoined = channelApi?.getJoinStatus() == JoinStatus.JOINED ||
                        (Axis.getService(IChannelService::class.java)?.channelApi?.getJoinStatus() == JoinStatus.JOINING)
                isSameChannel = isJoined && topId == CoreFactory.getCore(IFloatViewCore::class.java).floatStartTime &&
                        subId == CoreFactory.getCore(IFloatViewCore::class.java).floatChannelId
            }

            MLog.info(tag, "[onRelease][解绑] isSameChannel $isSameChannel isReleaseForInit ${FloatViewConfig.isForceHide()}" +
                    "isMobile = ${checkMobileLive()}" )
            // && binds tighter than ||, so needForceLeave alone forces a leave; otherwise the
            // channel is left only when floatWidth is 0, the channel differs and mobile live does
            // not apply.
            if (CoreFactory.getCore(IFloatViewCore::class.java).floatWidth == 0 && !isSameChannel && !checkMobileLive() || needForceLeave) {
                MLog.info(tag, "[onRelease][退频道]")
                needForceLeave = false
                CoreFactory.getCore(IChannelLinkCore::class.java)?.leaveChannel()
            }

            // Playback is stopped before the view is released.
            if (videoView != null) {
                videoView!!.stopVideo(false)
                videoView!!.release()
            }

            VideoPlayStatusEventHandler.getInstance().removeListener(playStatusListener)

            // Runs after the view and listener are torn down.
            onReleaseCallback?.invoke()

            FloatViewConfig.setForceHide(false)
        }
    }

    override fun onEventBind() {
        // The binder is created once and reused for later binds.
        if (eventBinder == null) {
            eventBinder = FloatViewControllerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }
}
