/*
 * Hosts the live video player inside a FrameLayout and tracks whether it is playing and which
 * quality line it uses. initVideoPlayer must run first: it builds a contentView that holds a
 * rounded videoContainer, binds the player to that container, and registers this view for
 * quality-line changes and a QoS handler. startPlay then starts the stream. The QoS handler sets
 * mIsPlaying once video size info arrives, and each quality change replaces minGearInfo. onStop
 * and onResume switch video off and on through a shared MinVideoCacheManager flag, and release
 * frees the player and removes both registrations.
 */
package com.yy.minlib.livetemplate.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.duowan.mobile.basemedia.watchlive.videoenable.ILiveAudioDiversity
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.complete.VideoComplete
import com.yy.minlib.ath.stream.MinVideoCacheManager
import com.yy.minlib.livetemplate.liveroombg.IMinLiveBgView
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.minlib.widget.RoundFrameLayout
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.ViewerPlayerFactory
import com.yy.mobile.util.log.MLog
import java.lang.ref.WeakReference
import tv.athena.live.api.entity.StartVideoParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.player.IViewerPlayerApi
import tv.athena.live.api.simple.SimpleQosEventHandler
import tv.athena.live.api.video.quality.VideoQualityLineChangeListener
import tv.athena.live.api.videoid.MixVideoId
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.audience.streamline.YLKLineInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * 播放渲染控制器类
 * 1. 管理直播播放渲染相关流程
 * 2. 外部可以获取渲染使用的ViewerPlayerApi接口
 */
class MinVideoView : FrameLayout, IMinVideoView, VideoQualityLineChangeListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Stays null until initVideoPlayer runs, so before then every call made through it is skipped.
     */
    override var viewerPlayerApi: IViewerPlayerApi? = null
        private set

    private var bgView: IMinLiveBgView? = null

    //直播视频内容的容器
    override var videoContainer: ViewGroup? = null
        private set

    override var contentView: ViewGroup? = null
        private set

    override var minGearInfo: MinGearInfo? = null
        private set

    /**
     * The QoS handler sets this to true on the first video size info; nothing shown here sets it
     * back to false.
     */
    var mIsPlaying: Boolean = false

    override fun getView(): ViewGroup {
        return this
    }

    /**
     * Holds the arguments of the latest quality-line callback; a new one is built on each change.
     */
    class MinGearInfo(
        val curQuality: VideoGearInfo?,
        val curLine: Int,
        val videoSource: Int,
        val lineName: String?,
        val lineQualities: List<YLKLineInfo>?,
        val extra: Map<String, Any>?,
    )

    override var lianMaiType = 0
        private set

    override fun removeVideoQualityListener() {
        //移除画质/线路监听
        AthRoomManager.instance.getViewerComponentApi().videoQualityLineEventHandler
            .removeVideoQualityLineChangeListener(this)
    }

    /**
     * 初始化渲染需要的view，并生成渲染所需的对象
     */
    override fun initVideoPlayer() {
        MLog.info(logTag, "initVideoPlayer")

        VideoComplete.stat("Vid8")
        // The wrapper is added before the player container and starts invisible; the player draws
        // into its child.
        contentView = FrameLayout(this.context)
        addView(contentView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        contentView?.isFocusable = false
        // Blocks focus for the wrapper and all of its children, so the video surface cannot take
        // focus.
        contentView?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        this.viewerPlayerApi = ViewerPlayerFactory.getViewerPlayer()
        //播放器渲染在这里
        videoContainer = RoundFrameLayout(context)
        contentView?.addView(videoContainer, FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        ViewerPlayerFactory.clearCache()
        videoContainer?.also {
            viewerPlayerApi?.setVideoContainer(it)
        }
        //调整SurfaceView的显示顺序
        viewerPlayerApi?.setZOrderMediaOverlay(true)
        contentView?.visibility = View.INVISIBLE
        viewerPlayerApi?.setScaleMode(VideoScaleMode.CLIP_TO_BOUNDS)
        //监听画质/线路变化
        AthRoomManager.instance.getViewerComponentApi().videoQualityLineEventHandler
            .addVideoQualityLineChangeListener(this)
        // The handler is added here and removed in release, so each init needs a matching release.
        AthRoomManager.instance.addQosEventHandler(qosEventHandler)
    }

    fun onCreateView() {
        MLog.info(logTag, "onCreateView")
    }

    override fun enableMediaExtraInfoCallBack(enableMediaExtraInfoCallBack: Boolean) {
        viewerPlayerApi?.enableMediaExtraInfoCallBack(enableMediaExtraInfoCallBack)
    }

    override val isPlaying: Boolean
        get() = mIsPlaying

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        MLog.info(logTag, "onAttachedToWindow")
    }

    override fun onDestroyView() {
        MLog.info(logTag, "onDestroyView")
        bgView?.hide()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MLog.info(logTag, "onDetachedFromWindow")
    }

    override fun onFinishInflate() {
        MLog.info(logTag, "onFinishInflate")
        super.onFinishInflate()
    }

    /**
     * Reverses onStop. Only when onStop turned video off (flagOne true) does it clear the flag,
     * turn video back on if it is disabled, and switch audio diversity off again.
     */
    override fun onResume() {
        MLog.debug(logTag, "onResume")
        if (MinVideoCacheManager.flagOne) {
            MinVideoCacheManager.flagOne = false
            viewerPlayerApi?.let {
                if (!it.isVideoEnable) {
                    MLog.debug(logTag, "enableVideo true ")
                    viewerPlayerApi?.enableVideo(true)
                }
            }
            DartsApi.getDartsNullable(ILiveAudioDiversity::class.java)?.setAudioDiversityEnabled(false)
        }
    }

    /**
     * For example, when flagTwo is false this disables video, sets flagOne so the next onResume
     * turns video back on, and enables audio diversity. When flagTwo is true, nothing changes.
     */
    override fun onStop() {
        val fullVideoLoaded = MinVideoCacheManager.flagTwo
        MLog.debug(logTag, "onStop fullVideoLoaded $fullVideoLoaded ")
        if (!fullVideoLoaded) {
            MLog.debug(logTag, "enableVideo false ")
            viewerPlayerApi?.enableVideo(false)
            MinVideoCacheManager.flagOne = true
            DartsApi.getDartsNullable(ILiveAudioDiversity::class.java)?.setAudioDiversityEnabled(true)
        }
    }

    /**
     * @param curQuality 当前画质
     * @param curLine 当前线路
     * @param lineName 线路名
     * @param lineQualities 线路上画质列表
     */
    override fun onVideoQualityLineChange(
        curQuality: VideoGearInfo?, curLine: Int,
        videoSource: Int, lineName: String?,
        lineQualities: List<YLKLineInfo>?, extra: Map<String, Any>?,
    ) {
        // Replaces the earlier snapshot; minGearInfo stays null until the first callback.
        minGearInfo = MinGearInfo(curQuality, curLine, videoSource, lineName, lineQualities, extra)
    }

    /**
     * Created once with the view, so the same instance is added in initVideoPlayer and removed in
     * release.
     */
    private val qosEventHandler: SimpleQosEventHandler = MinSimpleQosEventHandler(this)

    private class MinSimpleQosEventHandler(view: MinVideoView) : SimpleQosEventHandler() {

        // A weak reference, so the registered handler does not keep the view alive; once the view
        // is collected, get() returns null and the update is skipped.
        var viewRef: WeakReference<MinVideoView>? = WeakReference(view)

        override fun onVideoSizeInfo(
            player: ILivePlayer?, info: LiveInfo?, sizeInfo: PlayerMessageObj.VideoSizeInfo?,
        ) {
            MLog.info(logTag, "onVideoSizeChanged ${viewRef?.get()}")
            viewRef?.get()?.mIsPlaying = true
        }

    }

    /**
     * Hides the background, releases the player, then removes both listeners; viewerPlayerApi
     * itself keeps its reference.
     */
    override fun release() {
        MLog.info(logTag, "release")
        bgView?.hide()
        viewerPlayerApi?.release(true)
        //取消注册频道事件和消息
        AthRoomManager.instance.removeQosEventHandler(qosEventHandler)
        removeVideoQualityListener()
    }

    /**
     * Removes the old background from whatever parent holds it, then adds the new one at index 0
     * so it sits beneath the video content; passing null only removes the old one.
     */
    override fun setBgView(bgView: IMinLiveBgView?) {
        this.bgView?.let {
            (it.getBgView()?.parent as? ViewGroup)?.removeView(it.getBgView())
        }
        this.bgView = bgView
        bgView?.let {
            addView(it.getBgView(), 0)
        }
    }

    override fun setLianMaiTye(type: Int) {
        MLog.info(logTag, "setLianMaiTye $type")
        lianMaiType = type
    }

    /**
     * Picks the gear from the current template id and starts a stream with an empty MixVideoId.
     * Before initVideoPlayer the player call is skipped, but the stat and extra-info steps still
     * run.
     */
    override fun startPlay() {
        val gear = AthChannel.resolveVideoGear(MinLibBridgeCore.getTemplateId())
        val interLinkChannelInfo = StartVideoParams(MixVideoId(), gear, -1, 0)
        viewerPlayerApi?.startPlay(interLinkChannelInfo)
        VideoComplete.stat("Vid8-1")
        // Media extra-info callbacks are turned on again after every start.
        enableMediaExtraInfoCallBack(true)
    }
}
