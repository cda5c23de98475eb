/*
 * Runs the hot-chat room screen. When the view is created, it applies the hot-chat background,
 * reserves space for the video, links four seat views to one click handler and then starts the
 * presenter; onDestroy reverses these steps. The presenter sends seat data and titles back through
 * the public update methods, and bus events arrive through the event binder. Video layout takes
 * one of two paths: if presenter.isLiveReady() is true, the bridge core is resized directly;
 * otherwise the container is measured after layout and an animation is started. A kick-off only
 * sets a flag, and the layout is rebuilt on the next PLAYING status.
 */
package com.yy.mobile.ui.hotchat.view

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.duowan.mobile.basemedia.api.video.HotChatAnimApiV2
import com.duowan.mobile.basemedia.api.videouistate.VideoUiStateControlApi
import com.duowan.mobile.basemedia.watchlive.hotchat.HotChatAnimHandler
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.ILiveBackgroundApi
import com.example.configcenter.Publess
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.immersion.ImmersionBar
import com.yy.immersion.ImmersionType
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.event.exp.LoginApi
import com.yy.mobile.liveapi.event.HotChatVideoSizeAnimEvent
import com.yy.mobile.liveapi.mobilelivebridge.IMobileLiveBridgeCore
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.hotchat.HotChatTextUtil
import com.yy.mobile.ui.hotchat.presenter.HotChatContainerPresenter
import com.yy.mobile.ui.hotchat.presenter.HotChatOpenMicEvent
import com.yy.mobile.ui.hotchat.view.seat.HotChatSeatView
import com.yy.mobile.ui.hotchat.view.seat.IHotChatSeatView
import com.yy.mobile.ui.hotchat.view.seat.OnSeatItemClick
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.garvato.core.CoreFactory
import com.garvato.core.hotchat.HotChatSeatInfo
import com.garvato.core.hotchat.POperateNotify
import com.garvato.liveapi.uniformconfig.LiveRoomBgUnitData
import com.yy.union.builtin.R

@DelegateBind(presenter = HotChatContainerPresenter::class)
class HotChatContainerComponent : Component<HotChatContainerPresenter, HotChatContainerComponent>() {

    companion object {
        const val TAG = "HotChatContainerComponent"
    }

    private var mEventBinder: EventBinder<HotChatContainerComponent>? = null
    /**
     * Seat views keyed by the indices 1 to 4 that onViewCreated fills in; updateSeat and
     * updateSeatState ignore any other index without error.
     */
    private val seatViews: MutableMap<Int, IHotChatSeatView> = mutableMapOf()
    /**
     * The last posted measuring task, kept so that a later setVideoSize or resetVideoSize can
     * remove it before it runs.
     */
    private var videoSizeRunnable: Runnable? = null
    /**
     * Never reset, so the hot-chat loading is turned on at most once for each component instance.
     */
    private var hasOpenedMic = false
    /**
     * Set by onKickOff and cleared by startAnimIfNeeded once playback reaches PLAYING.
     */
    private var kickedOff = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.entlive_hotchat_container_component, container, false)
    }

    override fun onDestroy() {
        // Restores the background type and the video layout, destroys each seat view and hides the
        // hot-chat loading, all before the superclass teardown.
        resetLiveRoomBg()
        resetVideoSize()
        seatViews.forEach {
            it.value?.destroy()
        }
        seatViews.clear()
        VideoUiStateControlApi.getInstance().setShowHotChatLoading(false)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The background and video space are set before the seats are looked up, and seatViews is
        // filled before presenter.init() runs, so updateSeat calls from then on can find indices 1
        // to 4.
        setLiveRoomBg()
        setVideoSize()

        val seat1 = requireView().findViewById<HotChatSeatView>(R.id.hotchat_seat_1)
        seatViews[1] = seat1
        val seat2 = requireView().findViewById<HotChatSeatView>(R.id.hotchat_seat_2)
        seatViews[2] = seat2
        val seat3 = requireView().findViewById<HotChatSeatView>(R.id.hotchat_seat_3)
        seatViews[3] = seat3
        val seat4 = requireView().findViewById<HotChatSeatView>(R.id.hotchat_seat_4)
        seatViews[4] = seat4
        // Each seat forwards its click, with its HotChatSeatInfo, to this component's onSeatClick.
        seatViews.forEach {
            it.value.setOnItemClickListener(object : OnSeatItemClick {
                override fun onSeatClick(info: HotChatSeatInfo) {
                    MLog.info(TAG, "onItemClick data:$info")
                    this@HotChatContainerComponent.onSeatClick(info)
                }

            })
        }

        val gradientTitle = requireView().findViewById<TextView>(R.id.tv_hotchat_title)
        val paint: TextPaint? = gradientTitle?.getPaint()
        // The title is drawn in fake bold through its paint; if the title view is missing, this
        // step is skipped.
        paint?.isFakeBoldText = true

        presenter.init()
    }

    private fun ensureLoggedIn(): Boolean {
        // Returns true at once when the user is logged in. Otherwise it opens the login fragment
        // and returns false, and the caller stops.
        if (LoginUtil.isLogined()) {
            return true
        }
        BaseFragmentApi.LoginFragmentBuilder.create(activity).show()
        return false;
    }

    private fun resetLiveRoomBg() {
        MLog.info(TAG, "resetLiveRoomBg")
        CoreFactory.getCore(ILiveBackgroundApi::class.java)
                .switchBackgroundType(ILiveBackgroundApi.Type.TYPE_HOT_CHAT)
    }

    private fun setVideoSize() {
        MLog.info(TAG, "setVideoSize")
        if (presenter.isLiveReady()) {
            var padding = 126
            val isWindowTransNeedPadding = ImmersionBar.isImmersionEnabled(ImmersionType.MOBILE_LIVE)
            if (isWindowTransNeedPadding) {
                // The status bar height in pixels is divided by the display density to get dp,
                // using system resources when there is no app context. For example, 72 px at
                // density 3.0 adds 24, which makes the padding 150.
                padding += (ScreenUtil.getStatusBarHeight() / (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
            }
            CoreFactory.getCore(IMobileLiveBridgeCore::class.java)?.onBridgeSizeChanged(padding, 0, 56, 112)
        } else {
            // Any task still pending is removed first, so only the newest one runs.
            requireView().findViewById<RelativeLayout>(R.id.entlive_hotchat_container)?.removeCallbacks(videoSizeRunnable)
            videoSizeRunnable = object : Runnable {
                override fun run() {
                    // The same measured rect starts the animation and is then broadcast in the
                    // order top, bottom, left, right.
                    val containerRect = getContainerRect()
                    HotChatAnimHandler.startAnim(containerRect)
                    RxBus.getDefault().post(HotChatVideoSizeAnimEvent(containerRect.top, containerRect.bottom, containerRect
                            .left, containerRect.right))
                }
            }
            // Posting waits until the container has been laid out, so getGlobalVisibleRect returns
            // real bounds.
            requireView().findViewById<RelativeLayout>(R.id.entlive_hotchat_container)?.post(videoSizeRunnable)
        }
    }

    /**
     * 如果被踢，则再次开启热聊
     */
    private fun startAnimIfNeeded() {
        // Acts once per kick-off, and only when the animation handler reports that the hot-chat
        // layout changed; in that case the layout is torn down and set up again.
        if (kickedOff) {
            MLog.info(TAG, "startAnimIfNeeded called, got kicked off, restart anim")
            kickedOff = false
            if (HotChatAnimHandler.isChangeHotChatLayout()) {
                resetVideoSize()
                setVideoSize()
            }
        }

    }

    private fun getContainerRect(): Rect {
        // If the container view is not found, the rect stays empty.
        val rect = Rect()
        requireView().findViewById<RelativeLayout>(R.id.entlive_hotchat_container)?.apply {
            getGlobalVisibleRect(rect)
            // Moves the right edge in by 112 dp. At density 3.0, a container that spans 0 to 1080
            // px ends up with its right edge at 744.
            rect.right -= DimensUtils.dip2px(context, 112f)
        }
        return rect
    }

    fun resetVideoSize() {
        MLog.info(TAG, "resetVideoSize")
        // Follows the same two paths as setVideoSize. On the live-ready path it sends zero sizes
        // to the bridge; otherwise it cancels the pending measurement, resets the animation and
        // broadcasts a zero rect.
        if (presenter.isLiveReady()) {
            CoreFactory.getCore(IMobileLiveBridgeCore::class.java)?.onBridgeSizeChanged(0, 0, 0, 0)
            HotChatAnimApiV2.resetAnim(null)
        } else {
            // Using view? instead of requireView() means a missing view skips the removal instead
            // of throwing IllegalStateException.
            view?.findViewById<RelativeLayout>(R.id.entlive_hotchat_container)?.removeCallbacks(videoSizeRunnable)
            HotChatAnimHandler.resetAnim()
            RxBus.getDefault().post(HotChatVideoSizeAnimEvent(0, 0, 0, 0))
        }
    }

    fun setLiveRoomBg() {
        MLog.info(TAG, "setLiveRoomBg")
        // Reads the hot-chat PK background from the config center and passes it to the background
        // core for the hot-chat type.
        val data = Publess.of(LiveRoomBgUnitData::class.java).data.fetchHotChatPKBg()
        CoreFactory.getCore(ILiveBackgroundApi::class.java)
                .setBackgroundConfig(ILiveBackgroundApi.Type.TYPE_HOT_CHAT, data)
    }

    fun openTreasure() {
        RxBus.getDefault().post(ITrueLoveClient_openTreasure_EventArgs())
    }

    fun setHotChatTitle(title: String) {
        // The title view is looked up twice: the text is set first, and then the gradient is
        // applied to the same view.
        requireView().findViewById<TextView>(R.id.tv_hotchat_title)?.apply {
            text = title
        }

        requireView().findViewById<TextView>(R.id.tv_hotchat_title)?.let {
            HotChatTextUtil.applyGradientText(it)
        }
    }

    fun showAnchorGift(anchorUid: Long) {
        requireView().findViewById<TextView>(R.id.tv_hotchat_anchor_gift)?.also {
            HotChatTextUtil.setCompactCount(anchorUid, it)
        }
    }

    /**
     * 麦位点击：
     * 空位
     *      房主：提示通过用户资料卡邀请粉丝
     *      观众：登录后申请上麦，回调后显示资料卡
     * 非空位：显示资料卡
     */
    private fun onSeatClick(info: HotChatSeatInfo?) {
        MLog.info(TAG, "onSeatClick $info")
        info?.let {
            val isAnchor = presenter.isLiveReady()
            // Status 0 means an empty seat. Any other status opens the info card with the
            // presenter's anchorUid and an empty logo.
            if (info.status == 0) {
                if (isAnchor) {
                    SingleToastUtil.showToast("点击用户资料卡，可邀请粉丝一起热聊")
                } else {
                    // A non-anchor user must be logged in, and setRememberMe(true) must return
                    // true, before the seat request is sent. The info card then opens only from
                    // the presenter's callback, using the anchor uid and logo it provides.
                    if (!ensureLoggedIn()) {
                        return
                    }
                    if (LoginApi.INSTANCE.iLoginApi?.setRememberMe(true) == true) {
                        presenter.userUpperSeat(info.seatIndex) { anchorUid: Long, anchorLogo: String ->
                            HotChatInfoView.show(childFragmentManager, info, anchorUid, anchorLogo)
                        }
                    }
                }
            } else {
                HotChatInfoView.show(childFragmentManager, info, presenter.anchorUid, "")
            }
        }
    }

    fun updateSeat(index: Int, seatInfo: HotChatSeatInfo, enabled: Boolean) {
        seatViews[index]?.bindSeat(seatInfo, enabled)
    }

    fun updateSeatState(index: Int, enabled: Boolean) {
        seatViews[index]?.setSeatEnabled(enabled)
    }

    fun showInvitedDialog(notify: POperateNotify) {
        // Uses the activity's fragment manager, which is null when the component has no activity.
        HotChatInvitedComponent.show(activity?.supportFragmentManager, notify)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onHotChatOpenMic(event: HotChatOpenMicEvent) {
        // Only the first mic open shows the loading; a PLAYING status or onDestroy hides it again.
        MLog.info(TAG, "onHotChatOpenMic, first open mic: $hasOpenedMic")
        // 用户多次开启麦克风，不需要打开HotChat的loading
        if (hasOpenedMic) {
            return
        }
        hasOpenedMic = true
        VideoUiStateControlApi.getInstance().setShowHotChatLoading(true)
    }

    fun onVideoPlaying(event: AudienceVideoPlayStatusEvent) {
        // Other play statuses are ignored. PLAYING hides the loading and rebuilds the layout if a
        // kick-off happened.
        if (event.playStatus == VideoPlayStatus.PLAYING) {
            VideoUiStateControlApi.getInstance().setShowHotChatLoading(false)
            startAnimIfNeeded()
        }
    }

    fun onKickOff(event: IAuthClient_onKickOff_EventArgs) {
        MLog.info(TAG, "onKickOff called with: event = $event")
        // Nothing else happens here; startAnimIfNeeded consumes the flag on the next PLAYING
        // event.
        kickedOff = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onEventBind() {
        super.onEventBind()
        // One binder is created lazily and reused on every later bind.
        if (mEventBinder == null) {
            mEventBinder = `HotChatContainerComponent$$EventBinder`()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Unsubscribing is left to the binder, and nothing happens if no binder was ever created.
        mEventBinder?.apply {
            unBindEvent()
        }
    }
}
