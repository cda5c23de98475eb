/*
 * Shows a single draggable overlay window that keeps playing the current channel's live stream in
 * a small box outside the channel page. showFloatWindow inflates the layout, adds it through
 * WindowManager, wires a FloatViewController to the video view and binds the buttons.
 * updateFloatByState then picks the video layout, the audio (cover) layout, hiding, or closing,
 * based on NoLiveManager stream states and FloatViewConfig flags. The controller's stream listener
 * calls updateFloatByState again when the stream changes. The hide and close paths remove the
 * window, release the controller, clear its listeners and subscription, and reset FloatViewConfig.
 * Several of them also tell the channel page about the window's visibility over RxBus.
 */
package com.garvato.core.floatwatchlive

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.opensource.svgaplayer.SVGAImageView
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.model.store.YYState
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.baseapi.model.store.action.YYState_YoungModuleAction
import com.yy.mobile.event.ui.ChangeFloatViewStateEvent
import com.yy.mobile.image.CircleCompatV2ImageView
import com.yy.mobile.model.StateAction
import com.yy.mobile.model.StateChangedEventArgs
import com.yy.mobile.model.StateChangedListener2
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.AudioState
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.VideoState
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.FP
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.basechannel.IChannelLinkCore
import com.garvato.core.channel.ChannelState
import com.garvato.core.live.livecore.JoinChannelIntent
import com.yy.union.builtin.R
import io.reactivex.disposables.Disposable
import tv.athena.core.axis.Axis
import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.api.JoinStatus
import tv.athena.util.common.SizeUtils

/**
 * Process-wide singleton built by getInstance; the context passed on the first call is kept for
 * the inflater, Glide and channel joins.
 */
class FloatView private constructor(private val context: Context) {
    /**
     * Disposed in disposeAndClearCallbacks but never assigned here; the store subscription lives
     * on controller.subscription instead.
     */
    private var subscription: Disposable? = null


    /**
     * Cover screenshot cache keyed by the aId passed to getCoverUrl; cleared before each insert,
     * so it holds at most one entry.
     */
    private val channelScreenUrlMap by lazy {
        HashMap<Long, String>()
    }

    //是否初次显示小窗
    var initialShow = false

    //是否正在显示小窗
    var windowShowing = false

    //是否被用户关闭了小窗
    var closedByUser = false

    //是否可见
    var floatVisible: Boolean = false

    /**
     * Reset to false on each show and set to true by every path of updateFloatByState; the
     * controller's stream listener only re-evaluates the window once this is true, so stream
     * events before the first evaluation are ignored.
     */
    private var audioOnly = false

    /**
     * 与[WindowManager]相关的主要成员变量
     */
    private var windowManager: WindowManager? = null
    /**
     * Gravity is BOTTOM|RIGHT, so x and y are offsets from the right and bottom screen edges, not
     * from the top-left.
     */
    private var windowParams: WindowManager.LayoutParams? = null
    private var floatRootView: View? = null

    private var videoView: AudienceVideoView? = null

    private var videoLiveFloatRoot: RelativeLayout? = null

    private var videoOperationLayout: RelativeLayout? = null

    private var audioOperationLayout: RelativeLayout? = null

    /**
     * 音频模式对应的波浪的image
     */
    private var audioWaveView: SVGAImageView? = null

    private var scaleHorButton: ImageView? = null
    private var scalePorButton: ImageView? = null
    private var coverImage: CircleCompatV2ImageView? = null
    private var videoCloseButton: ImageView? = null
    private var audioCloseButton: ImageView? = null
    private var muteButton: ImageView? = null

    /**
     * Created anew on each successful show and released, with its listeners nulled, by the hide
     * paths.
     */
    private var controller: FloatViewController? = null

    /**
     * Touch-down snapshot and last drag offset, shared between the DOWN, MOVE and UP branches of
     * the root view's touch listener.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    private var downWindowX = 0f
    private var downWindowY = 0f
    private var touchDownTime = 0L
    private var moveDeltaX = 0f
    private var moveDeltaY = 0f

    /**
     * Does nothing when floatStartTime or floatChannelId is 0, or when a window is already
     * showing, so repeated calls cannot stack windows.
     */
    fun showFloatWindow() {
        val topId = CoreFactory.getCore(IFloatViewCore::class.java)!!.floatStartTime
        val subId = CoreFactory.getCore(IFloatViewCore::class.java)!!.floatChannelId
        val aId = CoreFactory.getCore(IFloatViewCore::class.java)!!.floatUid
        val token = CoreFactory.getCore(IFloatViewCore::class.java)?.floatTitle ?: ""
        MLog.info(TAG, "[xyj][悬浮小窗]topId=" + topId + ",subId=" + subId + ",aId=" + aId + ",token=" + token)
        if (topId == 0L || subId == 0L) {
            MLog.info(TAG, "[xyj][悬浮小窗][topId=0|subId=0]")
            return
        }
        if (windowShowing) {
            MLog.info(TAG, "[xyj][悬浮小窗][正在显示小窗]")
            return
        }
        audioOnly = false
        floatVisible = true
        initialShow = true
        MLog.info(TAG, "[xyj][悬浮小窗][显示小窗]")
        // Overlay type depends on API level: TYPE_APPLICATION_OVERLAY from API 26, TYPE_PHONE
        // below it; FLAG_NOT_FOCUSABLE keeps key focus with the window underneath.
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            )
        } else {
            WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            )
        }
        // Starts flush with the right edge and 80dp above the bottom edge.
        windowParams!!.gravity = Gravity.BOTTOM or Gravity.RIGHT
        windowParams?.x = SizeUtils.dp2px(0f)
        windowParams?.y = SizeUtils.dp2px(80f)
        windowParams?.width = WindowManager.LayoutParams.WRAP_CONTENT
        windowParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        floatRootView = LayoutInflater.from(context).inflate(R.layout.layout_float_window, null)

        floatRootView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downRawX = event.rawX
                        downRawY = event.rawY
                        downWindowX = (windowParams?.x ?: 0f).toFloat()
                        downWindowY = (windowParams?.y ?: 0f).toFloat()
                        touchDownTime = System.currentTimeMillis()
                        moveDeltaX = 0f
                        moveDeltaY = 0f
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val deltaX = event.rawX - downRawX
                        val deltaY = event.rawY - downRawY
                        // Because the window is anchored bottom-right, a finger moving left or up
                        // must increase x or y. For example, with x=0 at DOWN and rawX moving from
                        // 500 to 450, deltaX is -50 and x becomes 50. The window is then 50px in
                        // from the right edge.
                        windowParams?.x = (downWindowX - deltaX).toInt()
                        windowParams?.y = (downWindowY - deltaY).toInt()
                        windowManager?.updateViewLayout(floatRootView, windowParams)

                        moveDeltaX = deltaX
                        moveDeltaY = deltaY
                    }
                    MotionEvent.ACTION_UP -> {
                        val moveTouchTime = System.currentTimeMillis() - touchDownTime
                        // 按下较久且移动超过阈值时视为拖动，不跳转频道
                        if (moveTouchTime > 200 && (Math.abs(moveDeltaX) > 20 || Math.abs(moveDeltaY) > 20)) {
                            return true
                        }
                        jumpToChannel()
                    }
                }
                return true
            }
        })

        // If addView throws, windowShowing stays false and none of the controller or button wiring
        // below runs; the exception is only logged.
        try {
            windowManager?.addView(floatRootView, windowParams)
            windowShowing = true
            videoView = floatRootView?.findViewById(R.id.video_live_float)
            videoLiveFloatRoot = floatRootView?.findViewById(R.id.video_live_float_root)
            videoCloseButton = floatRootView?.findViewById(R.id.iv_video_close)
            audioCloseButton = floatRootView?.findViewById(R.id.iv_audio_close)
            muteButton = floatRootView?.findViewById(R.id.iv_mute)
            scaleHorButton = floatRootView?.findViewById(R.id.iv_scale_hor)
            scalePorButton = floatRootView?.findViewById(R.id.iv_scale_por)
            coverImage = floatRootView?.findViewById(R.id.civ_cover)
            videoOperationLayout = floatRootView?.findViewById(R.id.ly_video_operation)
            audioOperationLayout = floatRootView?.findViewById(R.id.ly_audio_operation)
            audioWaveView = floatRootView?.findViewById(R.id.svga_audio_wave)
            // onCreate runs before the views are handed over, and onPlayVideo runs after them, so
            // the controller is set up before playback starts.
            controller = FloatViewController()
            controller?.onCreate()
            controller?.rootLayout = videoLiveFloatRoot
            controller?.videoView = videoView
            controller?.primaryImageView = scalePorButton
            controller?.secondaryImageView = scaleHorButton
            controller?.onPlayVideo()
            //低端机兼容问题
            applyLowDeviceCompat()
            val channelApi = Axis.getService(IChannelService::class.java)?.getChannelApi()
            MLog.info(TAG, "[xyj][悬浮小窗]showFloatViewSuccess " + channelApi?.getJoinStatus()?.name)
            // While the join is still in progress, the first layout decision is deferred 500 ms to
            // showSuccessRunnable. Otherwise it is made immediately with no stream flag.
            if (channelApi?.getJoinStatus() == JoinStatus.JOINING) {
                floatRootView?.postDelayed(showSuccessRunnable, 500)
            } else {
                updateFloatByState(topId, subId, aId, token, false)
            }
            // Only re-runs updateFloatByState after audioOnly has been set, passing whether the
            // stream is now playing.
            controller?.videoStreamListener = { playing: Boolean ->
                MLog.info(TAG, "[xyj][悬浮小窗][videoChange] " + audioOnly)
                if (audioOnly) {
                    updateFloatByState(topId, subId, aId, token, playing)
                }
            }
            controller?.onReleaseCallback = {
                MLog.info(TAG, "[xyj][悬浮小窗][onReleaseVideoChange]")
                hideFloatWindow()
            }

            // Exactly one of the two scale buttons is visible at a time; INVISIBLE keeps their
            // layout space.
            controller?.orientationListener = { horizontal: Boolean ->
                if (horizontal) {
                    scaleHorButton?.visibility = View.VISIBLE
                    scalePorButton?.visibility = View.INVISIBLE
                } else {
                    scaleHorButton?.visibility = View.INVISIBLE
                    scalePorButton?.visibility = View.VISIBLE
                }
            }
            // Drops any earlier store subscription before subscribeYYStore stores a new one on the
            // controller.
            RxUtils.dispose(controller?.subscription)
            subscribeYYStore()
            bindModeSwitchClick(scaleHorButton)
            bindModeSwitchClick(scalePorButton)
            bindCloseButtonClick(videoCloseButton)
            bindCloseButtonClick(audioCloseButton)
            bindMuteClick(muteButton)
            FloatHiddo.reportSuspendSizeShown("1")
        } catch (e: Exception) {
            MLog.errorWithThrowable(TAG, e)
        }
    }

    /**
     * Releases the controller's video only; the window, its flags and FloatViewConfig are left as
     * they are.
     */
    fun resetController() {
        controller?.onReleaseVideo()
    }

    /**
     *隐藏小窗+关闭直播声音
     */
    fun hideFloatViewAndCloseAudio() {
        MLog.info(TAG, "[xyj]hideFloatViewdAndCloseAudio[隐藏小窗]")
        windowManager?.run {
            floatRootView?.run {
                if (windowShowing) {
                    try {
                        windowManager?.removeView(floatRootView)
                    } catch (e: Exception) {
                        MLog.errorWithThrowable(TAG, e)
                    }
                    windowShowing = false
                    controller?.release()
                    MLog.info(TAG, "[xyj][悬浮小窗][隐藏小窗关闭直播声音]")
                    AudioManager.getInstance().closeAudio()
                    controller?.orientationListener = null
                    controller?.videoStreamListener = null
                    controller?.onReleaseCallback = null
                    RxUtils.dispose(controller?.subscription)
                    controller?.subscription = null
                }
            }
        }

        controller?.onReleaseVideo()
        disposeAndClearCallbacks()
        FloatViewConfig.setKeepOpen(false)
        FloatViewConfig.setState(1)
        FloatViewConfig.setHideMin(false)
    }

    /**
     * justClose is forwarded to the controller's onReleaseVideo before the window is hidden with
     * audio reopened. The kept-open flag, size state and mute flag are then reset, and the
     * screenshot cache is cleared.
     */
    fun closeFloatWindow(justClose: Boolean = false) {
        controller?.onReleaseVideo(justClose)
        hideFloatWindow()
        FloatViewConfig.setKeepOpen(false)
        FloatViewConfig.setState(1)
        FloatViewConfig.setHideMin(false)
        channelScreenUrlMap.clear()
    }

    /**
     * Resets the stored size state to 1, unmutes, and clears both the screenshot cache and the
     * cached video sizes, without touching the window.
     */
    fun resetFloatConfig() {
        FloatViewConfig.setHideMin(false)
        FloatViewConfig.setState(1)
        channelScreenUrlMap.clear()
        FloatViewConfig.cacheVideoSizeInfo.clear()
    }

    /**
     * Deferred first evaluation for the joining case. It re-reads the ids from IFloatViewCore at
     * run time and returns early if the window was hidden during the 500 ms.
     * disposeAndClearCallbacks also removes it.
     */
    private val showSuccessRunnable = object : Runnable {
        override fun run() {
            if (!windowShowing) {
                return
            }
            val topId = CoreFactory.getCore(IFloatViewCore::class.java)!!.floatStartTime
            val subId = CoreFactory.getCore(IFloatViewCore::class.java)!!.floatChannelId
            val aId = CoreFactory.getCore(IFloatViewCore::class.java)!!.floatUid
            val token = CoreFactory.getCore(IFloatViewCore::class.java)?.floatTitle ?: ""
            val channelApi = Axis.getService(IChannelService::class.java)?.getChannelApi()
            MLog.info(TAG, "[xyj][悬浮小窗]showFloatViewSuccess delay " + channelApi?.getJoinStatus()?.name)
            updateFloatByState(topId, subId, aId, token, false)
        }
    }

    /**
     * A tap on the window. With valid ids it joins the channel with source 90001 and reports which
     * layout was visible. With a zero id it shows a toast and closes the window with justClose
     * set.
     */
    private fun jumpToChannel() {
        val topId = CoreFactory.getCore(IFloatViewCore::class.java)!!.floatStartTime
        val subId = CoreFactory.getCore(IFloatViewCore::class.java)!!.floatChannelId
        val aId = CoreFactory.getCore(IFloatViewCore::class.java)!!.floatUid
        val token = CoreFactory.getCore(IFloatViewCore::class.java)?.floatTitle ?: ""
        MLog.info(TAG, "[xyj][点击悬浮小窗]topId=" + topId + ",subId=" + subId)
        if (topId != 0L && subId != 0L) {
            JoinChannelIntent.newBuilder(topId, subId).setChannelFrom(90001).build2().join(context)
            //低端机兼容问题
            applyLowDeviceCompat()
            // Reporting code: "1" when the video controls are showing, "2" when the audio controls
            // are showing, "0" when neither is.
            val btnClick = if (videoOperationLayout?.visibility == View.VISIBLE) {
                "1"
            } else if (audioOperationLayout?.visibility == View.VISIBLE) {
                "2"
            } else {
                "0"
            }
            FloatHiddo.reportPopupDismiss(topId.toString(), aId.toString(), token, btnClick)
        } else {
            MLog.info(TAG, "[xyj][点击悬浮小窗][topId=0|subId=0]")
            SingleToastUtil.showToast("无频道信息，请重试")
            closeFloatWindow(true)
        }
    }

    /**
     * On API 23 and above it shrinks the video root to 1×1 px. On API 22 and below it only logs.
     * It is called before joining a channel and before removing the window.
     */
    private fun applyLowDeviceCompat() {
        //低端机兼容问题
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            MLog.info(TAG, "低端机兼容问题")
            return
        }
        try {
            videoLiveFloatRoot?.run {
                var layoutParams = layoutParams
                layoutParams?.height = 1
                layoutParams?.width = 1
                setLayoutParams(layoutParams)
            }
        } catch (e: java.lang.Exception) {
            MLog.errorWithThrowable(TAG, e)
        }
    }

    /**
     * Returns true only when there is a current, non-finishing activity whose simple class name is
     * one of the three names below. A null activity gives false.
     */
    private fun checkIsCloseAudio(): Boolean {
        val act = YYActivityManager.INSTANCE.getCurrentActivity() ?: return false
        MLog.info(TAG, "checkIsCloseAudio $act name = ${act.javaClass.simpleName} isFinishing = ${act.isFinishing}")
        if (act.isFinishing) {
            return false
        }

        if ("NewPersonPageActivity" == act.javaClass.simpleName) {
            return true
        }

        if ("JsSupportWebActivity" == act.javaClass.simpleName) {
            return true
        }

        if ("JsSupportWebAcitivity" == act.javaClass.simpleName) {
            return true
        }
        return false
    }

    /**
     * Used to keep the audio-cover layouts from showing while the live template activity is in
     * front.
     */
    private fun isInLiveTemplateActivity(): Boolean {
        val currentActivity = YYActivityManager.INSTANCE.getCurrentActivity()
        return currentActivity != null && !currentActivity.isFinishing
                && "LiveTemplateActivity" == currentActivity.javaClass.simpleName
    }

    /**
     * Runs when the video layout is chosen. When initialShow is false, the stream is changing
     * mid-session, so the stored size state is applied again. The mute flag then decides whether
     * audio is closed or enabled on the video view.
     */
    private fun onVideoStreamStart(topId: Long, subId: Long, aId: Long, token: String) {
        if (!initialShow) {
            MLog.info(TAG, "[xyj][悬浮小窗][中途变化]视频流小窗]开播")
            val state = FloatViewConfig.getState()
            controller?.run {
                changeSize(state)
            }
        }
        if (FloatViewConfig.isHideMin()) {
            MLog.info(TAG, "[xyj][悬浮小窗]开播静音")
            AudioManager.getInstance().closeAudio()
            muteButton?.setBackgroundResource(R.drawable.ico_float_view_mute)
        } else {
            videoView?.run {
                setAudioEnable(true)
            }
        }
        FloatHiddo.reportPopupShow(subId.toString(), aId.toString(), token, "1")
    }

    /**
     * Loads the cover into the round image, with the default portrait shown until Glide finishes,
     * and reports the show with type "2".
     */
    private fun loadCoverImage(topId: Long, subId: Long, aId: Long, token: String) {
        val url = getCoverUrl(aId)
        MLog.info(TAG, "[xyj][悬浮小窗][封面]url=" + url)
        coverImage?.let { cover ->
            Glide.with(context)
                    .load(url)
                    .apply(RequestOptions()
                    .placeholder(R.drawable.default_portrait)).into(cover)
        }
        FloatHiddo.reportPopupShow(subId.toString(), aId.toString(), token, "2")
    }

    /**
     * Fallback order for the cover: the live channel screenshot from extendInfo, which also
     * refreshes the cache; then the cached screenshot for this aId; then the host's 100×100
     * avatar; then the channel logo. If none is set, it returns an empty string.
     */
    private fun getCoverUrl(aId: Long): String {
        var url = ""
        if (FP.isNullOrEmpty(url)) {
            //先取当前频道截图
            url = ICoreManagerBase.getChannelLinkCore().extendInfo?.get("channel_screenshot_url") ?: ""
            if (!FP.isNullOrEmpty(url)) {
                channelScreenUrlMap.clear()
                MLog.info(TAG, "[xyj][悬浮小窗][封面]频道截图")
                channelScreenUrlMap.put(aId, url)
                return url
            }
        }
        if (FP.isNullOrEmpty(url) && !FP.isNullOrEmpty(channelScreenUrlMap.get(aId))) {
            MLog.info(TAG, "[xyj][悬浮小窗][封面]频道截图拿缓存")
            url = channelScreenUrlMap.get(aId)!!
            return url
        }
        if (FP.isNullOrEmpty(url)) {
            //再取主播头像
            val userInfo = ICoreManagerBase.getUserCore().getUserInfo(aId)
            if (userInfo != null && userInfo.iconUrl_100_100 != null) {
                MLog.info(TAG, "[xyj][悬浮小窗][封面]主播头像")
                url = userInfo.iconUrl_100_100
                return url
            }
        }
        if (FP.isNullOrEmpty(url)) {
            //再取频道封面
            val channelLogo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.channelLogo
            if (channelLogo != null && channelLogo.isNotEmpty()) {
                MLog.info(TAG, "[xyj][悬浮小窗][封面]频道封面")
                url = channelLogo
                return url
            }
        }
        return url
    }

    /**
     * 隐藏直播小窗，可选打开直播声音
     */
    fun hideFloatWindow(isOpenAudio: Boolean = true) {
        MLog.info(TAG, "[xyj][悬浮小窗][隐藏小窗]")
        windowManager?.run {
            floatRootView?.run {
                if (windowShowing) {
                    // 低端机兼容问题
                    applyLowDeviceCompat()
                    try {
                        MLog.info(TAG, "[xyj]" + floatRootView?.windowToken)
                        windowManager?.removeView(floatRootView)
                    } catch (e: Exception) {
                        MLog.errorWithThrowable(TAG, e)
                    }
                    windowShowing = false
                    controller?.release()
                    MLog.info(TAG, "[xyj][悬浮小窗][隐藏小窗|打开直播声音]")
                    if (isOpenAudio) {
                        AudioManager.getInstance().openAudio()
                    }
                    controller?.orientationListener = null
                    controller?.videoStreamListener = null
                    controller?.onReleaseCallback = null
                    RxUtils.dispose(controller?.subscription)
                    controller?.subscription = null
                    //直播小窗显示状态改变
                    notifyChannelLayoutChanged(false)
                }
            }
        }
        disposeAndClearCallbacks()
    }

    /**
     * Branches in priority order. CHECKING hides the window and returns false. The video-playing
     * flag outside the live template shows the audio cover. HAS_VIDEO, unless the template-B flag
     * is set, shows the video. HAS_AUDIO outside the live template shows the audio cover. Anything
     * else closes or falls back to the cover. Only the three showing branches return true.
     */
    private fun updateFloatByState(topId: Long, subId: Long, aId: Long, token: String, isPlayingOrStop: Boolean): Boolean {
        MLog.info(TAG, "[xyj][悬浮小窗][showFloatViewSuccess]," +
                "NoLiveManager.getInstance().videoState=" + NoLiveManager.getInstance().getVideoState() + "," +
                "NoLiveManager.getInstance().audioState=" + NoLiveManager.getInstance().getAudioState() + "," +
                "FloatViewConfig.isAudioMode()=" + FloatViewConfig.isVideoPlayingAndEnabled() + "," +
                "FloatViewConfig.isSosicFriend()=" + FloatViewConfig.isSpecialTemplateB() + "," +
                "topId=" + topId + ",subId=" + subId + ",aId=" + aId + ",token=" + token + ",tid=" + CoreFactory.getCore(IChannelLinkCore::class.java)?.getTemplateId() +
                ",hasStream=" + isPlayingOrStop + ",isInLiveTemplateActivity=" + isInLiveTemplateActivity())
        // Still checking for a stream, so the window stays hidden but attached until a later call
        // decides.
        if (NoLiveManager.getInstance().getVideoState() == VideoState.CHECKING) {
            MLog.info(TAG, "[xyj][悬浮小窗][No流小窗]VideoState.CHECKING")
            floatRootView?.run {
                visibility = View.GONE
            }
            notifyChannelLayoutChanged(false)
            audioOnly = true
            return false
        }
        if (FloatViewConfig.isVideoPlayingAndEnabled() && !isInLiveTemplateActivity()) {
            MLog.info(TAG, "[xyj][悬浮小窗][音频流小窗]音频模式")
            controller?.changeViewSize(SizeUtils.dp2px(80f), SizeUtils.dp2px(80f))
            floatRootView?.visibility = View.VISIBLE
            //停止视频播放
            videoView?.setVideoEnable(false)
            videoOperationLayout?.visibility = View.GONE
            audioOperationLayout?.visibility = View.VISIBLE
            // Size type 2 marks the cover (audio) presentation; the video branch sets 1, and
            // teardown sets 0.
            FloatViewConfig.setVideoSizeType(2)
            loadCoverImage(topId, subId, aId, token)
            initialShow = false
            audioOnly = true
            //直播小窗显示状态改变
            notifyChannelLayoutChanged(true)
            return true
        } else if (NoLiveManager.getInstance().getVideoState() == VideoState.HAS_VIDEO && !FloatViewConfig.isSpecialTemplateB()) {
            MLog.info(TAG, "[xyj][悬浮小窗][视频流小窗]VideoState.HAS_VIDEO")
            floatRootView?.visibility = View.VISIBLE
            videoView?.run {
                setVideoEnable(true)
                showPip(null, false)
            }
            videoOperationLayout?.run {
                visibility = View.VISIBLE
                getChildAt(0)?.visibility = View.VISIBLE
            }
            audioOperationLayout?.visibility = View.GONE
            FloatViewConfig.setVideoSizeType(1)
            onVideoStreamStart(topId, subId, aId, token)
            initialShow = false
            audioOnly = true
            //直播小窗显示状态改变
            notifyChannelLayoutChanged(true)
            return true
        } else if (NoLiveManager.getInstance().getAudioState() == AudioState.HAS_AUDIO && !isInLiveTemplateActivity()) {
            MLog.info(TAG, "[xyj][悬浮小窗][音频流小窗]AudioState.HAS_AUDIO")
            controller?.changeViewSize(SizeUtils.dp2px(80f), SizeUtils.dp2px(80f))
            floatRootView?.visibility = View.VISIBLE
            //停止视频播放
            videoView?.setVideoEnable(false)
            videoOperationLayout?.visibility = View.GONE
            audioOperationLayout?.visibility = View.VISIBLE
            FloatViewConfig.setVideoSizeType(2)
            loadCoverImage(topId, subId, aId, token)
            initialShow = false
            audioOnly = true
            //直播小窗显示状态改变
            notifyChannelLayoutChanged(true)
            return true
        } else {
            // No stream on the first show, and keep-open is not set, so the window is closed. When
            // floatWidth is 0 the channel is also left. Later stream losses fall to the else
            // branch and show the cover instead.
            if (initialShow && !FloatViewConfig.isKeepOpen()) {
                floatRootView?.run { visibility = View.GONE }
                if (CoreFactory.getCore(IFloatViewCore::class.java)!!.floatWidth == 0) {
                    closeFloatWindowByUser()
                    CoreFactory.getCore(IChannelLinkCore::class.java)?.run {
                        leaveChannel()
                    }
                } else {
                    closeFloatWindowByUser(false)
                }
                MLog.info(TAG, "[xyj][悬浮小窗][关播小窗]VideoState.NO")
                initialShow = false
                //直播小窗显示状态改变
                notifyChannelLayoutChanged(false)
            } else {
                MLog.info(TAG, "[xyj][悬浮小窗][中途变化][音频流小窗]关播")
                controller?.changeViewSize(SizeUtils.dp2px(80f), SizeUtils.dp2px(80f))
                floatRootView?.visibility = View.VISIBLE
                //停止视频播放
                videoView?.setVideoEnable(false)
                videoOperationLayout?.visibility = View.GONE
                audioOperationLayout?.visibility = View.VISIBLE
                loadCoverImage(topId, subId, aId, token)
                //直播小窗显示状态改变
                notifyChannelLayoutChanged(true)
            }
            // Set in this branch too, so later stream-change callbacks keep re-evaluating the
            // window.
            audioOnly = true
            return false
        }
    }

    /**
     * Any YYState_YoungModuleAction store change closes the window as if the user had tapped
     * close. The disposable is kept on the controller, where the hide paths dispose it.
     */
    private fun subscribeYYStore() {
        controller?.run {
            subscription = YYStore.INSTANCE.subscribe2(object : StateChangedListener2<YYState?> {
                override fun onStateChanged(args: StateChangedEventArgs<YYState?>) {
                    closeFloatWindowByUser(true)
                }

                override fun getActionClasses(): List<Class<out StateAction>>? {
                    val actions = ArrayList<Class<out StateAction>>()
                    actions.add(YYState_YoungModuleAction::class.java)
                    return actions
                }
            })
        }
    }

    /**
     * closeFloatWindow plus disabling the float feature in IFloatViewCore. isAudio is passed
     * through as the controller's justClose flag.
     */
    fun closeFloatWindowByUser(isAudio: Boolean = false) {
        MLog.info(TAG, "[xyj][悬浮小窗][同点击关闭效果，关掉悬浮小窗]")
        closeFloatWindow(isAudio)
        FloatViewConfig.setClosedByUser(false)
        CoreFactory.getCore(IFloatViewCore::class.java)?.run {
            setFloatEnabled(false)
        }
    }

    companion object {
        const val TAG = "[悬浮窗-FloatView]"
        @Volatile
        private var instance: FloatView? = null
        /**
         * Double-checked locking on the class with a volatile field. Later calls return the first
         * instance whatever context they pass.
         */
        fun getInstance(ctx: Context): FloatView {
            if (instance == null) {
                synchronized(FloatView::class.java) {
                    if (instance == null) {
                        instance = FloatView(ctx)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Clears the pending deferred evaluation and resets the size type to 0. It runs at the end of
     * every hide path.
     */
    private fun disposeAndClearCallbacks() {
        RxUtils.dispose(subscription)
        floatRootView?.run {
            removeCallbacks(showSuccessRunnable)
        }
        FloatViewConfig.setVideoSizeType(0)
    }

    private fun bindMuteClick(muteButton: View?) {
        muteButton?.let { muteView ->
            muteButton.setOnClickListener {
                // isHideMin acts as the mute flag. Unmuting re-enables audio on the video view and
                // opens live audio. Muting only closes live audio. The icon is switched to match
                // in both cases.
                if (FloatViewConfig.isHideMin()) {
                    muteView.setBackgroundResource(R.drawable.ico_float_view_unmute)
                    FloatViewConfig.setHideMin(false)
                    MLog.info(TAG, "[xyj][悬浮小窗][打开直播声音]")
                    videoView?.run {
                        setAudioEnable(true)
                    }
                    AudioManager.getInstance().openAudio()
                } else {
                    muteView.setBackgroundResource(R.drawable.ico_float_view_mute)
                    FloatViewConfig.setHideMin(true)
                    MLog.info(TAG, "[xyj][悬浮小窗][关掉直播声音]")
                    AudioManager.getInstance().closeAudio()
                }
                FloatHiddo.reportSuspendShown()
            }
        }
    }

    private fun bindCloseButtonClick(vrButton: View?) {
        vrButton?.let { closeBtn ->
            closeBtn.setOnClickListener {
                FloatViewConfig.setVideoSizeType(0)
                MLog.info(TAG, "[xyj][悬浮小窗][点击关掉悬浮小窗]")
                // On the listed personal or web pages, closing also silences live audio. Elsewhere
                // the normal user close runs, which reopens audio.
                if (checkIsCloseAudio()) {
                    clickCloseAndCloseAudio()
                } else {
                    closeFloatWindowByUser(true)
                }
                if (FloatViewConfig.shouldShowToastOnce()) {
                    SingleToastUtil.showToast("不喜欢小窗，可以在设置中关闭哦")
                }
                // The layout check below reads the visibility left after the close above has run.
                val subId = CoreFactory.getCore(IFloatViewCore::class.java)!!.floatStartTime
                val uid = CoreFactory.getCore(IFloatViewCore::class.java)!!.floatUid
                val btnClickEvent: String = if (videoOperationLayout?.visibility == View.VISIBLE) {
                    "1"
                } else if (audioOperationLayout?.visibility == View.VISIBLE) {
                    "2"
                } else {
                    "0"
                }
                FloatHiddo.reportPopupAction(subId.toString(), uid.toString(), btnClickEvent)
            }
        }
    }

    /**
     * Same as closeFloatWindowByUser, but with audio closed, and it also sets closedByUser on this
     * instance.
     */
    private fun clickCloseAndCloseAudio() {
        MLog.info(TAG, "clickCloseAndCloseAudio[同点击关闭效果，关掉悬浮小窗]")
        hideFloatViewAndCloseAudio()
        FloatViewConfig.setClosedByUser(false)
        closedByUser = true
        CoreFactory.getCore(IFloatViewCore::class.java)?.run {
            setFloatEnabled(false)
        }
    }


    /**
     * 通知频道更新直播模版布局
     */
    private fun notifyChannelLayoutChanged(isVisible: Boolean) {
        // A missing store state counts as No_Channel; only Entering_Channel and In_Channel count
        // as being in a channel.
        val yyState: Any = YYStore.INSTANCE.state?.channelState ?: ChannelState.No_Channel
        val isInChannel: Boolean = yyState == ChannelState.Entering_Channel || yyState == ChannelState.In_Channel
        MLog.info(TAG, "notifyChannelLiveLayoutChange called: isVisible: $isVisible, isInChannel: $isInChannel")
        RxBus.getDefault().post(ChangeFloatViewStateEvent(isVisible, isInChannel))
    }

    /**
     * Cycles the stored size state 1→2→3→1. It reports the new size as shown and the previous size
     * as selected; for example, from state 2 it applies 3, reports shown "3" and selected "2". Any
     * other state value does nothing.
     */
    private fun bindModeSwitchClick(vrButton: View?) {
        vrButton?.let { modeSwitchButton ->
            modeSwitchButton.setOnClickListener {
                controller?.run {
                    val state = FloatViewConfig.getState()
                    if (state == 1) {
                        changeSize(2)
                        FloatHiddo.reportSuspendSizeShown("2")
                        FloatHiddo.reportSuspendSizeSelected("1")
                    } else if (state == 2) {
                        changeSize(3)
                        FloatHiddo.reportSuspendSizeShown("3")
                        FloatHiddo.reportSuspendSizeSelected("2")
                    } else if (state == 3) {
                        changeSize(1)
                        FloatHiddo.reportSuspendSizeShown("1")
                        FloatHiddo.reportSuspendSizeSelected("3")
                    }
                }
            }
        }
    }

}
