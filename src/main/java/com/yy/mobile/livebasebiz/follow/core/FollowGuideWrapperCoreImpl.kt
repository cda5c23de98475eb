/*
 * Decides when to prompt a viewer in an entertainment-scene live room to follow the anchor on the
 * top mic. When built, it fetches a guide config over HTTP, mirrors UI visibility from
 * UnionUiStore, and binds an event binder that feeds channel join and leave, scene, orientation,
 * touch, clear-screen and video-stream events into the handler methods. Joining a channel starts a
 * once-per-second countdown whose ticks update remainingStayTime, request the follow dialog at the
 * stay time and arm a one-shot leave-dialog flag at the out-attention duration. Every request
 * passes through showFollowGuide, which checks login and subscription, template, A/B test,
 * orientation and UI state before posting UnionShowFollowDialogEvent. A touch near the end of the
 * stay time suppresses the next touch-type request once.
 */
package com.yy.mobile.livebasebiz.follow.core

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.event.BaseViewingChangeSceneEventV2
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.basemedia.watchlive.template.ITemplateActionDiversity
import com.duowan.mobile.main.kinds.Kinds
import com.google.gson.Gson
import com.yy.android.sniper.api.event.EventBinder
import com.yy.minlib.utils.LocalTimeUnit
import com.yy.minlib.utils.LocalTimesHelper
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.livebasebiz.follow.UnionFollowDialog
import com.yy.mobile.livebasebiz.follow.abtest.FollowGiftGuideAbTest
import com.yy.mobile.livebizwrapper.guideview.UnionFollowWrapper
import com.yy.mobile.livebizwrapper.guideview.event.ScreenPortraitChangeEvent
import com.yy.mobile.livebizwrapper.guideview.followguide.ConfigData
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowConfigBean
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowGuideCore
import com.yy.mobile.livebizwrapper.guideview.followguide.UnionShowFollowDialogEvent
import com.yy.mobile.model.StateChangedEventArgs
import com.yy.mobile.model.StateChangedListener
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.uidux.UiState
import com.yy.mobile.ui.uidux.UnionUiStore
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.ICoreManagerBase
import com.garvato.core.follow.UnionTouchEvent
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.subscribe.ISubscribeCore
import com.garvato.core.utils.CommonParamUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Of the interface getters, getGuideType returns the out-attention duration and getGuideStage
 * returns the stay time, both in seconds.
 */
class FollowGuideWrapperCoreImpl : AbstractBaseCore(), IFollowGuideCore {

    private var configData: ConfigData? = null
    /**
     * Number of ticks the countdown emits, which is the larger of the two durations.
     */
    private var countdownSec: Int = 0
    /**
     * Armed by the countdown at the out-attention tick, then read and cleared by isGuideVisible,
     * and also cleared on leave.
     */
    private var showDialogOnLeave: Boolean = false
    private var countdownDisposable: Disposable? = null
    /**
     * Set by a touch reported while fewer than 3 seconds of stay time remain; it makes the next
     * TYPE_TOUCH request skip the dialog and is then reset.
     */
    private var touchPre3Sec: Boolean = false
    /**
     * Mirrors UiState visibility; while it is true no guide is posted.
     */
    private var isShowMeUiView: Boolean = false
    private var isClearScreen: Boolean = false
    private var eventBinder: EventBinder<FollowGuideWrapperCoreImpl>? = null
    /**
     * Fallback durations in seconds, used while configData or the matching field is null.
     */
    private var defaultOutAttentionDuration: Int = 120
    private var defaultStayTime: Int = 40
    /**
     * Seconds left before the stay-time tick; it goes negative after that tick, and only values
     * below 3 let setGuideShown take effect.
     */
    private var remainingStayTime: Int = 40
    private var isScreenPortrait: Boolean = true
    /**
     * False after a NoVideoStreamEvent, which blocks the guide until a HasVideoStreamEvent
     * arrives.
     */
    private var isLiveByAnchor: Boolean = true

    companion object {
        const val TAG: String = "FollowGuideWrapperCoreImpl"
        /**
         * Only TYPE_TIMED requests count against the daily record, and only TYPE_TOUCH requests
         * can be suppressed by touchPre3Sec.
         */
        const val TYPE_TIMED: Int = 1
        const val TYPE_TOUCH: Int = 2
        /**
         * Day-scoped LocalTimesHelper key; showGuide stops once one show has been recorded that
         * day.
         */
        const val FLOATING_GOODS_RECORD_KEY = "FLOATING_GOODS_KEY"
    }

    init {
        // Fetched once per instance. Data is stored only when parsing succeeds and code is 0, so
        // after any failure configData stays null and the defaults apply.
        RequestManager.getInstance().queryString(String.format("%s/%s", UnionFollowWrapper.getBaseUrl(), "haokanChannelBaseOpt/attentionGuideConfig"), CommonParamUtil.getRequestParams(), object : ResponseListener<String> {
            override fun onResponse(response: String?) {
                val followConfigBean: FollowConfigBean? = try {
                    Gson().fromJson(response, FollowConfigBean::class.java)
                } catch (e: Exception) {
                    MLog.error(TAG, "parse error:", e)
                    null
                }
                if (followConfigBean == null) {
                    return
                }
                MLog.info(TAG, followConfigBean.toString())
                if (followConfigBean.code == 0) {
                    configData = followConfigBean.data
                    // Reseeds the remaining stay time from the loaded config, e.g. stayTimeInSec
                    // 30 gives 30 until the countdown overwrites it.
                    this@FollowGuideWrapperCoreImpl.remainingStayTime = this@FollowGuideWrapperCoreImpl.getGuideStage()
                    val data = this@FollowGuideWrapperCoreImpl.configData
                    if (data != null) {
                        RxBus.getDefault().post(AttentionGuideConfigEvent(data))
                    }
                }
            }
        }, object : ResponseErrorListener {
            override fun onErrorResponse(error: RequestError?) {
                MLog.error(TAG, "error:", error)
            }
        })
        // Resets the shared store to a default-built state before subscribing; later visibility
        // changes then update isShowMeUiView.
        UnionUiStore.instance.dispatchState(UiState.Builder().build())
        UnionUiStore.instance.subscribe2(object : StateChangedListener<UiState> {
            override fun onStateChanged(args: StateChangedEventArgs<UiState>?) {
                if (args != null) {
                    MLog.debug(TAG, "UI STATE -> " + args.state.isVisible())
                    this@FollowGuideWrapperCoreImpl.isShowMeUiView = args.state.isVisible()
                }
            }
        })
    }

    /**
     * A result of zero means nobody is on the top mic, and callers treat that as no anchor to
     * follow.
     */
    private fun getCurrentTopMicId(): Long {
        val core = ICoreManagerBase.getChannelLinkCore()
        return core.getCurrentTopMicId()
    }

    private fun isEntertainmentScene(): Boolean {
        val scene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene()
        return scene == BaseViewScene.ENTERTAINMENT
    }

    /**
     * Gate order matters here. The subscription, template and A/B checks return before
     * touchPre3Sec is reset, so a pending suppression survives them, while the portrait branch
     * always clears it. Example: a touch with 2 seconds remaining makes the TYPE_TOUCH call at the
     * stay tick log and skip, and then clears the flag.
     */
    private fun showFollowGuide(type: Int) {
        MLog.info(TAG, "showFollowGuide: type = " + type)
        // Logged-out viewers skip the subscription check.
        if (LoginUtil.isLogined()) {
            val subscribeCore: ISubscribeCore = CoreFactory.getCore(ISubscribeCore::class.java)
            if (subscribeCore.isBookedAnchor(getCurrentTopMicId())) {
                MLog.info(TAG, "has subscribed current anchor.")
                return
            }
        }
        if (CoreFactory.getCore(ITemplateActionDiversity::class.java).isActionEnabled()) {
            MLog.info(TAG, "current party tpl and union channel")
            return
        }
        if (Kinds.get(FollowGiftGuideAbTest::class.java).isEnabled()) {
            return
        }
        if (isScreenPortrait) {
            val current = getCurrentTopMicId() != 0L
            // All five conditions must hold. The else branch only logs them outside the product
            // environment.
            if (UnionFollowWrapper.shouldShowGuide() && !isShowMeUiView && isLiveByAnchor && !isClearScreen && current) {
                if (type != TYPE_TOUCH || !touchPre3Sec) {
                    MLog.info(TAG, "UnionFollowWrapper.showCountInLimit() = true")
                    RxBus.getDefault().post(UnionShowFollowDialogEvent(true))
                    if (type == TYPE_TIMED) {
                        // Touch-path requests are not recorded, so they do not use up the daily
                        // limit that showGuide checks.
                        LocalTimesHelper.getRecorder(LocalTimeUnit.Day).record(FLOATING_GOODS_RECORD_KEY)
                    }
                } else {
                    MLog.info(TAG, "isOnTouchPre3Sec = $touchPre3Sec")
                }
            } else if (EnvUriSetting.Product != EnvUriSetting.getUriSetting()) {
                MLog.info(TAG, "showCountInLimit = " + UnionFollowWrapper.shouldShowGuide() + ", isShowMEUiView = " + isShowMeUiView + ", isLiveByAnchor = " + isLiveByAnchor + ", isclearScene=" + isClearScreen + ", topMicNotZero = " + current)
            }
            if (touchPre3Sec) {
                touchPre3Sec = false
            }
        }
    }

    override fun getConfigData(): ConfigData? {
        return this.configData
    }

    override fun isGuideEnabled(): Boolean {
        return true
    }

    override fun isGuideReady(): Boolean {
        return true
    }

    /**
     * One-shot read: after returning true it returns false until the countdown arms the flag
     * again.
     */
    override fun isGuideVisible(): Boolean {
        return if (showDialogOnLeave) {
            showDialogOnLeave = false
            true
        } else {
            false
        }
    }

    /**
     * Returns null while the gift guide A/B test is on; showFollowGuide and onJoinChannelSuccess
     * also stand down in that case.
     */
    override fun getPopupComponent(type: Long): BasePopupComponent? {
        return if (!Kinds.get(FollowGiftGuideAbTest::class.java).isEnabled()) {
            UnionFollowDialog.newInstance(type)
        } else {
            null
        }
    }

    override fun getGuideType(): Int {
        return this.configData?.outAttentionDurationInSec ?: defaultOutAttentionDuration
    }

    override fun getGuideStage(): Int {
        return this.configData?.stayTimeInSec ?: defaultStayTime
    }

    /**
     * Touch state is recorded only when remainingStayTime is below 3, e.g. 2 after tick 37 of a
     * 40-second stay. It still applies once the value has gone negative.
     */
    override fun setGuideShown(isTouch: Boolean) {
        if (remainingStayTime < 3 && touchPre3Sec != isTouch) {
            touchPre3Sec = isTouch
        }
    }

    /**
     * Skips once a timed show has been recorded today.
     */
    override fun showGuide() {
        if (!LocalTimesHelper.getRecorder(LocalTimeUnit.Day).hasReached(FLOATING_GOODS_RECORD_KEY, 1)) {
            showFollowGuide(TYPE_TIMED)
        }
    }

    /**
     * Sends the same show request as the stay-time tick, with the touch type, so touchPre3Sec can
     * suppress it.
     */
    override fun hideGuide() {
        showFollowGuide(TYPE_TOUCH)
    }

    /**
     * Leaving entertainment, or moving between other scenes, does nothing; entering entertainment
     * restarts the countdown as a join would.
     */
    fun onViewingChangeScene(event: BaseViewingChangeSceneEventV2) {
        if (event.getFromScene() == BaseViewScene.ENTERTAINMENT) {
            return
        }
        if (event.getToScene() == BaseViewScene.ENTERTAINMENT) {
            MLog.info(TAG, "baseViewingChangeSceneEvent: old=>" + event.getFromScene())
            onJoinChannelSuccess(null)
        }
    }

    /**
     * Any running countdown is disposed before the config-state and A/B checks, so state 0 or the
     * test cancels it without starting another. A null configData makes the state check false, so
     * the countdown then runs on the defaults.
     */
    fun onJoinChannelSuccess(args: IChannelLinkClient_onJoinChannelSuccess_EventArgs?) {
        MLog.info(TAG, "FollowGiftGuideAbTest=" + Kinds.get(FollowGiftGuideAbTest::class.java))
        val mobileLiveCore = ICoreManagerBase.getCore(IMobileLiveCore::class.java)
        if (mobileLiveCore.isConnected()) {
            return
        }
        if (!isEntertainmentScene()) {
            MLog.info(TAG, " scene != BaseViewScene.ENTERTAINMENT")
            return
        }
        if (countdownDisposable != null && !countdownDisposable!!.isDisposed()) {
            countdownDisposable!!.dispose()
        }
        if (configData?.state == 0) {
            return
        }
        if (Kinds.get(FollowGiftGuideAbTest::class.java).isEnabled()) {
            return
        }
        // E.g. the defaults 120 and 40 give 120 ticks, numbered 0 to 119, with the first emitted
        // at once.
        countdownSec = getGuideType().coerceAtLeast(getGuideStage())
        // Ticks once per second: shows the guide when the stay time is reached and flags the leave dialog after the out-attention duration
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).take(countdownSec * 1L).subscribe {
            if (LoginUtil.isLogined()) {
                val subscribeCore = ICoreManagerBase.getCore(ISubscribeCore::class.java)
                // Once the viewer follows the anchor, the whole countdown is cancelled, including
                // the leave flag.
                if (subscribeCore.isBookedAnchor(getCurrentTopMicId())) {
                    countdownDisposable?.dispose()
                    return@subscribe
                }
            }
            // A tick with no top-mic anchor does nothing, so if the stay or out-attention tick
            // lands here, that action does not happen in this countdown.
            if (getCurrentTopMicId() == 0L) {
                return@subscribe
            }
            // With a stay of 40, tick 37 gives 2, tick 39 gives 0, and later ticks give negative
            // values.
            remainingStayTime = getGuideStage() - 1 - it.toInt()
            if (it == (getGuideStage() - 1).toLong()) {
                showFollowGuide(TYPE_TOUCH)
            }
            if (it == (getGuideType() - 1).toLong()) {
                MLog.info(TAG, "UnionFollowWrapper.leaveChannelShowFollowDialogTime() = true")
                showDialogOnLeave = true
            }
        }
    }

    fun onScreenPortraitChange(it: ScreenPortraitChangeEvent) {
        isScreenPortrait = it.isPortrait
    }

    /**
     * Clears per-channel state. remainingStayTime ends at defaultStayTime, not the loaded config
     * value, until the next countdown tick sets it.
     */
    fun onLeaveChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        if (countdownDisposable != null) {
            countdownDisposable!!.dispose()
        }
        remainingStayTime = 0
        touchPre3Sec = false
        showDialogOnLeave = false
        remainingStayTime = defaultStayTime
    }

    fun onUnionTouch(event: UnionTouchEvent) {
        setGuideShown(event.touch)
    }

    fun onHasVideoStream(event: HasVideoStreamEvent?) {
        MLog.info(TAG, "hasVideoStreamNotify")
        isLiveByAnchor = true
    }

    fun onNoVideoStream(event: NoVideoStreamEvent?) {
        MLog.info(TAG, "onNoVideoStreamNotify")
        isLiveByAnchor = false
    }

    fun onTouchClearScreen(args: ITouchClearScreen_EventArgs) {
        MLog.info(TAG, "onClearScreen = " + args.getClearScreen())
        isClearScreen = args.getClearScreen()
    }

    /**
     * Runs after the first init block, so the config request and UI subscription start before
     * events are bound.
     */
    init {
        onEventBind()
    }

    /**
     * Creates the binder once and reuses it on later calls.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = FollowGuideWrapperCoreImplEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
