/*
 * Decides when to show a follow-and-gift guide in a live channel, and carries out the follow plus
 * gift claim when the user accepts it. Joining a channel starts a one-second ticker. After the
 * configured stay time, and while under a daily display limit, the ticker posts
 * UnionShowFollowDialogEvent(true) for the current top-mic anchor, and it later posts false to end
 * the display. UI store subscriptions and bus events (orientation, clear screen, video stream,
 * config, login) set flags that the ticker and showFollowGuide read. A per-day display count and a
 * per-day list of already guided anchors are kept in shared preferences.
 */
package com.yy.mobile.livebasebiz.follow.core

import android.content.Context
import android.text.TextUtils

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.watchlive.template.ITemplateActionDiversity
import com.duowan.mobile.main.kinds.Kinds
import com.google.gson.Gson
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.livebasebiz.follow.UnionFollowAndSendGiftDialog
import com.yy.mobile.livebasebiz.follow.abtest.FollowGiftGuideAbTest
import com.yy.mobile.livebizwrapper.guideview.UnionFollowWrapper
import com.yy.mobile.livebizwrapper.guideview.event.ScreenPortraitChangeEvent
import com.yy.mobile.livebizwrapper.guideview.followguide.ConfigData
import com.yy.mobile.livebizwrapper.guideview.followguide.GiftInfo
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowGiftGuideCore
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowSendGiftGuideCore
import com.yy.mobile.livebizwrapper.guideview.followguide.ReceiveGiftBean
import com.yy.mobile.livebizwrapper.guideview.followguide.UnionShowFollowDialogEvent
import com.yy.mobile.model.StateChangedListener
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.ui.uidux.HotWordBubbleState
import com.yy.mobile.ui.uidux.UiState
import com.yy.mobile.ui.uidux.UnionBubbleStore
import com.yy.mobile.ui.uidux.UnionUiStore
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.ICoreManagerBase
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.subscribe.ISubscribeCore
import com.garvato.core.subscribe.QueryResult
import com.garvato.core.subscribe.SubscribeProtocol
import com.garvato.core.utils.CommonParamUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Its event handlers are public so that FollowSendGiftCoreImplEventBinder can call them when bus
 * events arrive.
 */
class FollowSendGiftCoreImpl : AbstractBaseCore(), IFollowSendGiftGuideCore {

    companion object {
        const val TAG = "FollowSendGiftCoreImpl"
        const val TYPE_FOLLOW_GUIDE = 1
        /**
         * Passed to showFollowGuide, which only logs the type.
         */
        const val TYPE_STAY_TIMEOUT = 2
        const val FLOATING_GOODS_KEY = "FLOATING_GOODS_KEY"
        @JvmField
        var GUIDE_PREF_NAME: String = "GUIDE_SHOW_MODULE_ATTENTION"
        @JvmField
        var KEY_GUIDE_COUNT = "key_user_display_follow_gift_guide_count"
        @JvmField
        var KEY_GUIDED_ANCHORS = "key_today_guided_gift_anchors"
    }

    private var configData: ConfigData? = null
    /**
     * Guides counted for the day held in `today`; the ticker compares it with dayCountLimit.
     */
    private var todayGuideDisplayCount: Int = 0
    /**
     * Day of year that the loaded count and anchor list belong to; the ticker reloads both when
     * the current day differs.
     */
    private var today: Int = 0
    private var dialogRef: WeakReference<UnionFollowAndSendGiftDialog>? = null
    private var intervalDisposable: Disposable? = null
    /**
     * Both store subscriptions write this flag, so the store that reported last decides; true
     * blocks the guide.
     */
    private var isShowMEUiView: Boolean = false
    private var isClearScreen = false
    private var giftInfo: GiftInfo? = null
    /**
     * When true, the next login success triggers follow plus gift even without the login extra
     * tag; cleared after that and on leaving the channel.
     */
    private var waitingLogin: Boolean = false
    private var eventBinder: EventBinder<FollowSendGiftCoreImpl>? = null
    /**
     * Stays 10 until config arrives, then becomes stayTimeInSec or 40; with closeTime it sets the
     * tick at which the ticker ends.
     */
    private var triggerTime = 10
    private var closeTime = 5
    /**
     * -1 means no daily limit.
     */
    private var dayCountLimit = 5
    /**
     * Anchors shown the guide today; additions stay in memory until onLeaveChannel persists the
     * list.
     */
    private val guidedAnchors = mutableListOf<Long>()
    private var isScreenPortrait = true
    /**
     * Read fresh from the channel link core on every access, so several reads within one method
     * can see different anchors if the top mic changes.
     */
    private val currentTopMicId: Long
        get() {
            val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
            return channelLinkCore.getCurrentTopMicId()
        }

    /**
     * Only true lets showFollowGuide post; NoVideoStreamEvent sets it false and
     * HasVideoStreamEvent sets it back.
     */
    private var isLiveByAnchor = true

    private val disposables = CompositeDisposable()

    init {
        // 订阅界面状态
        UnionUiStore.instance.dispatchState(UiState.Builder().build())
        UnionUiStore.instance.subscribe2(StateChangedListener<UiState> { args ->
            if (args != null) {
                MLog.info(TAG, "UI STATE -> " + args.state.isVisible())
                isShowMEUiView = args.state.isVisible()
            }
        })
        // 订阅界面状态
        UnionBubbleStore.instance.subscribe2(StateChangedListener<HotWordBubbleState> { args ->
            if (args != null) {
                isShowMEUiView = args.state.isVisible()
            }
        })
        // Order matters: on a day change loadTodayGuideCount clears the stored anchor list, which
        // loadGuidedAnchors then reads back as empty.
        loadTodayGuideCount()
        loadGuidedAnchors()
    }

    /**
     * Parses "day:count". With today 123, "123:2" gives a count of 2, while "122:4" resets the
     * count to 0 and clears the stored anchors. Empty or not-two-part values only reset the count.
     * Only the day of year is compared, so the value carries no year, and a non-numeric part makes
     * toInt throw NumberFormatException.
     */
    private fun loadTodayGuideCount() {
        today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val guideCountStr = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().appContext, GUIDE_PREF_NAME, Context.MODE_PRIVATE).getString(KEY_GUIDE_COUNT, "")
        if (guideCountStr != null && guideCountStr.isNotEmpty()) {
            val countInfo = guideCountStr.split(":")
            if (countInfo != null && countInfo.size == 2) {
                val day = countInfo[0].toInt()
                if (day == today) {
                    todayGuideDisplayCount = countInfo[1].toInt()
                } else {
                    updateTodayGuideCount(0)
                    saveGuidedAnchors("")
                }
            } else {
                updateTodayGuideCount(0)
            }
        } else {
            updateTodayGuideCount(0)
        }
    }

    /**
     * Replaces the in-memory list with the stored one, so anchors added since the last
     * onLeaveChannel are dropped when the ticker reloads on a day change.
     */
    private fun loadGuidedAnchors() {
        today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val guidedAnchorsStr = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().appContext, GUIDE_PREF_NAME, Context.MODE_PRIVATE).getString(KEY_GUIDED_ANCHORS, "")
        guidedAnchors.clear()
        if (!TextUtils.isEmpty(guidedAnchorsStr)) {
            // Stored as comma-joined ids, for example "1001,1002". It is written back in
            // onLeaveChannel, and cleared when the stored count is from another day.
            guidedAnchorsStr!!.split(",").forEach { guidedAnchors.add(it.toLong()) }
        }
    }

    /**
     * The guide runs only when getTemplateId returns exactly this string.
     */
    private fun isSceneSupported(): Boolean {
        MLog.info(TAG, "isSceneSupport -> ${ChannelApi.Factory.get().getTemplateId()}")
        return ChannelApi.Factory.get().getTemplateId() == "16777217"
    }

    /**
     * Sends the current top-mic id, channel sid/ssid and web token. On code 0 with data, it stores
     * giftInfo, sends the gift and pushes the remaining counts to the core registered for
     * IFollowSendGiftGuideCore. Other codes toast the server message; request errors are only
     * logged.
     */
    private fun receiveGiftFromServer() {
        val channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo()
        val params = CommonParamUtil.getRequestParams()
        params.put("aid", currentTopMicId.toString())
        params.put("sid", channelInfo.topSid.toString())
        params.put("ssid", channelInfo.subSid.toString())
        params.put("ticket", LoginProtocol.Factory.getInstance().webToken)
        RequestManager.getInstance().queryString(String.format("%s/%s", UnionFollowWrapper.getBaseUrl(), "haokanChannelBaseOpt/receiveAttentionGuideGift"),
                params, object : ResponseListener<String> {
            override fun onResponse(s: String?) {
                val receiveGiftBean = Gson().fromJson(s, ReceiveGiftBean::class.java)
                MLog.info("UnionFollowDialog", receiveGiftBean.toString())
                if (receiveGiftBean.code == 0) {
                    giftInfo = receiveGiftBean.data
                    if (giftInfo != null) {
                        sendFollowGift()
                        val core = ICoreManagerBase.getCore(IFollowSendGiftGuideCore::class.java)
                        core?.onGiftSent(giftInfo!!.userRemain, giftInfo!!.dayRemain)
                    }
                } else {
                    SingleToastUtil.showToast(receiveGiftBean.message)
                }
            }
        },
                object : ResponseErrorListener {
                    override fun onErrorResponse(error: RequestError?) {
                        MLog.errorWithThrowableTag("UnionFollowDialog", "error:", error)
                    }
                })
    }

    /**
     * Missing giftInfo fields fall back to 0. It then posts UnionShowFollowDialogEvent(false), the
     * same event the ticker posts when the display window ends.
     */
    private fun sendFollowGift() {
        val core = ICoreManagerBase.getCore(IFollowGiftGuideCore::class.java)
        core.showGiftGuide(giftInfo?.type ?: 0, giftInfo?.giftId ?: 0, currentTopMicId, giftInfo?.giftNum ?: 0L, 1, emptyMap())
        RxBus.getDefault().post(UnionShowFollowDialogEvent(false))
    }

    /**
     * Today 123 and count 3 store "123:3"; apply() writes asynchronously.
     */
    private fun updateTodayGuideCount(count: Int) {
        todayGuideDisplayCount = count
        SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().appContext, GUIDE_PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_GUIDE_COUNT, today.toString() + ":" + count).apply()
    }

    /**
     * Bails out when the A/B switch is off, there is no gift config, or either remaining count is
     * 0. In landscape nothing is posted or logged. Otherwise it posts only when no bubble or UI
     * view is showing, the anchor has video, the screen is not cleared and the anchor is non-zero
     * and not yet guided. Recording the anchor keeps it from being guided again until the list is
     * cleared on a new day.
     */
    private fun showFollowGuide(type: Int) {
        MLog.info(TAG, "showFollowGuide: type = $type")
        if (!Kinds.of(FollowGiftGuideAbTest::class.java).isEnabled() || configData?.giftVO == null
                || configData?.giftVO?.dayRemain == 0 || configData?.giftVO?.userRemain == 0) {
            MLog.info(TAG, "dayRemain == 0 || userRemain == 0")
            return
        }
        if (isScreenPortrait) {
            val topMicNotZero = currentTopMicId != 0L
            if (!isShowMEUiView && isLiveByAnchor && !isClearScreen && topMicNotZero && !guidedAnchors.contains(currentTopMicId)) {
                MLog.info(TAG, "UnionFollowWrapper.showCountInLimit() = true")
                RxBus.getDefault().post(UnionShowFollowDialogEvent(true))
                guidedAnchors.add(currentTopMicId)
            } else {
                if (EnvUriSetting.Product != EnvUriSetting.getUriSetting()) {
                    MLog.info(TAG, "isShowMEUiView = $isShowMEUiView, isLiveByAnchor = $isLiveByAnchor, isclearScene=$isClearScreen, topMicNotZero = $topMicNotZero," +
                            "hasGuidedThisAnchor=${guidedAnchors.contains(currentTopMicId)}")
                }
            }
        }
    }

    /**
     * Overwrites the whole stored list; an empty string clears it.
     */
    private fun saveGuidedAnchors(anchors: String) {
        SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().appContext, GUIDE_PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_GUIDED_ANCHORS, anchors).apply()
    }

    override fun setSendGiftShown(isWaitingLogin: Boolean) {
        waitingLogin = isWaitingLogin
    }

    /**
     * Checks the cached querySubscribeResult first: Subscribe gives true, and NoSubscribe or a
     * missing core gives false. Otherwise it asks asynchronously on the io scheduler with a
     * 3-second timeout and delivers on the main thread, where a timeout arrives as an error.
     */
    fun checkFollowStatus(anchorId: Long): Observable<Boolean> {
        val result: QueryResult? = if (CoreFactory.getCore(ISubscribeCore::class.java) == null) {
            QueryResult.NoSubscribe
        } else {
            CoreFactory.getCore(ISubscribeCore::class.java).querySubscribeResult(anchorId)
        }

        return when {
            QueryResult.Subscribe == result -> Observable.just(true)
            QueryResult.NoSubscribe == result -> Observable.just(false)
            CoreFactory.getCore(ISubscribeCore::class.java) == null -> Observable.just(false)
            else -> CoreFactory.getCore(ISubscribeCore::class.java).isSubscribedAsync(anchorId)
                    .subscribeOn(Schedulers.io())
                    .timeout(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
        }
    }

    override fun getSendGiftConfig(): ConfigData? {
        return configData
    }

    /**
     * Mutates the config in place, so getSendGiftConfig and showFollowGuide see the new values;
     * for example, userRemain 0 stops further guides.
     */
    override fun onGiftSent(userRemain: Int, dayRemain: Int) {
        configData?.giftVO?.userRemain = userRemain
        configData?.giftVO?.dayRemain = dayRemain
    }

    /**
     * Returns null when the A/B switch is off or there is no gift config; otherwise it builds a
     * dialog for the current top-mic anchor.
     */
    override fun getSendGiftPopup(): UnionFollowAndSendGiftDialog? {
        if (!Kinds.of(FollowGiftGuideAbTest::class.java).isEnabled()) {
            return null
        }
        configData?.giftVO ?: return null
        return UnionFollowAndSendGiftDialog.newInstance(currentTopMicId)
    }

    /**
     * When the config or a field is null, the defaults are 40 s stay, 5 s close and 5 per day. The
     * ticker compares ticks with configData.stayTimeInSec itself, so a null stay time never shows
     * the guide while the ticker still ends at 40 + 5.
     */
    fun receiveAttentionGuideConfig(args: AttentionGuideConfigEvent) {
        configData = args.configData
        triggerTime = configData?.stayTimeInSec ?: 40
        closeTime = configData?.closeTime ?: 5
        dayCountLimit = configData?.dayCountLimit ?: 5
    }

    fun onScreenPortraitChange(event: ScreenPortraitChangeEvent) {
        isScreenPortrait = event.isPortrait
    }


    /**
     * Stops the ticker, persists today's guided anchors as a comma-joined string and drops any
     * pending login-triggered claim.
     */
    fun onLeaveChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        intervalDisposable?.dispose()
        dialogRef = null
        disposables.clear()
        saveGuidedAnchors(guidedAnchors.joinToString(","))
        waitingLogin = false
    }

    fun onHasVideoStream(event: HasVideoStreamEvent) {
        MLog.info(TAG, "hasVideoStreamNotify")
        isLiveByAnchor = true
    }

    fun onNoVideoStream(event: NoVideoStreamEvent) {
        MLog.info(TAG, "onNoVideoStreamNotify")
        isLiveByAnchor = false
    }

    /**
     * The ticker starts only with the A/B switch on, IMobileLiveCore not connected, and the
     * supported template.
     */
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        val abTestEnabled = Kinds.of(FollowGiftGuideAbTest::class.java).isEnabled()
        MLog.info(TAG, "onJoinChannelSuccess, FollowGiftGuideAbTest switch is $abTestEnabled")
        if (!abTestEnabled) {
            return
        }
        if (ICoreManagerBase.getCore(IMobileLiveCore::class.java).isConnected) {
            return
        }
        if (!isSceneSupported()) {
            MLog.info(TAG, " scene != BaseViewScene.ENTERTAINMENT")
            return
        }
        // The first tick, 0, fires immediately and then one tick per second, all handled on the
        // main thread; each join replaces the held disposable.
        intervalDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    override fun accept(t: Long) {
                        // If the logged-in user already follows the anchor, the ticker stops for
                        // this channel visit.
                        if (LoginUtil.isLogined()) {
                            val followStatus = ICoreManagerBase.getCore(ISubscribeCore::class.java)!!.isBookedAnchor(currentTopMicId)
                            if (followStatus) {
                                MLog.info(TAG, "has followed -> disposed")
                                intervalDisposable?.dispose()
                                return
                            }
                        }
                        // These early returns skip the rest of the tick, including the close
                        // check, while ticks keep counting. If one holds at the stay-time second,
                        // the guide is missed for this visit.
                        if (configData?.state == 0) {
                            MLog.info(TAG, "mConfigData?.state == 0")
                            return
                        }
                        if (currentTopMicId == 0L) {
                            MLog.info(TAG, "urrentTopMicId == 0L")
                            return
                        }
                        if (CoreFactory.getCore(ITemplateActionDiversity::class.java)!!.isActionEnabled()) {
                            MLog.info(TAG, "current party tpl and union channel")
                            return
                        }
                        if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != today) {
                            loadTodayGuideCount()
                            loadGuidedAnchors()
                        }

                        // With a limit of 5 and a count of 4, the guide fires only when t equals
                        // stayTimeInSec, for example 40, and the count becomes 5. The count is
                        // raised whenever this point is reached, even if showFollowGuide returned
                        // early.
                        if (dayCountLimit == -1 || todayGuideDisplayCount < dayCountLimit) {
                            if (t == configData?.stayTimeInSec?.toLong()) {
                                showFollowGuide(TYPE_STAY_TIMEOUT)
                                updateTodayGuideCount(todayGuideDisplayCount + 1)
                            }
                        }
                        // With triggerTime 40 and closeTime 5, t = 45 posts false and stops the
                        // ticker; before any config arrives it stops at 10 + 5 = 15.
                        if (t >= triggerTime + closeTime) {
                            RxBus.getDefault().post(UnionShowFollowDialogEvent(false))
                            intervalDisposable?.dispose()
                        }
                        MLog.info(TAG, "dayCountLimit=${dayCountLimit}, todayGuideDisplayCount=${todayGuideDisplayCount}, " +
                                "mConfigData?.stayTimeInSec=${configData?.stayTimeInSec}, triggerTime=${triggerTime}, closeTime=${closeTime}")
                    }
                })
    }

    fun onClearScreen(eventArgs: ITouchClearScreen_EventArgs) {
        MLog.info(TAG, "onClearScreen = ${eventArgs.getClearScreen()}")
        isClearScreen = eventArgs.getClearScreen()
    }

    /**
     * Follows the anchor first if needed, then claims the gift. Toasts report follow success,
     * failure or the response message, and a failed status check is only logged.
     */
    override fun setSendGiftUid(uid: Long) {
        checkFollowStatus(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isBooked ->
                    if (isBooked) {
                        receiveGiftFromServer()
                    } else {
                        CoreFactory.getCore(ISubscribeCore::class.java)!!.getBookAnchorRsp(uid)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ rsp: SubscribeProtocol.BookAnchorRsp ->
                                    if (rsp.isSuccess) {
                                        SingleToastUtil.showToast("关注成功")
                                        receiveGiftFromServer()
                                    } else {
                                        SingleToastUtil.showToast(rsp.timeoutMessage)
                                    }
                                }, { error: Throwable ->
                                    SingleToastUtil.showToast("关注失败")
                                    MLog.error("UnionFollowDialog", "关注失败$error")
                                })
                    }
                }, { error: Throwable ->
                    MLog.error(TAG, "checkFollowStatus error $error")
                })
    }

    /**
     * Acts when the login came from the gift guide (by extra tag) or setSendGiftShown marked it as
     * waiting, then follows the current top-mic anchor and claims the gift.
     */
    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        if (busEventArgs.getExtra() == "login_from_follow_gift_guide" || waitingLogin) {
            waitingLogin = false
            setSendGiftUid(currentTopMicId)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in text order, so binding happens after
     * the first init block has loaded the count and the anchor list.
     */
    init {
        onEventBind()
    }

    /**
     * The binder is created once and reused; its own flag stops a second registration.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = FollowSendGiftCoreImplEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
