/*
 * Drives a prompt that invites the viewer of a live room to interact through a free-gift offer. A
 * config fetched over the network gates everything. Once the config is present and the viewer is
 * in a channel or a PK starts, a one-shot timer runs. When it fires on the main thread with video
 * present, the fixed template id, a followed anchor and no recorded interaction, a flag is set and
 * a show-window event is posted on RxBus. Interactions reported by the promotion core, or a
 * successful PK gift, are saved per calendar day in CommonPref; together with day and total show
 * counters they stop further timers, and leaving the channel or unfollowing the anchor cancels a
 * pending one.
 */
package com.garvato.core.channel.interaction

import android.text.TextUtils

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.events.ChannelPkStateChangeEvent
import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendPaidGiftRsp_EventArgs
import com.duowan.mobile.main.kinds.Kinds
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.http.RequestManager
import com.yy.mobile.liveapi.pk.IPkCore.PkStateType
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.VideoState
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.TimeUtils
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.channel.ChannelState
import com.garvato.core.channel.promotion.IJoinChannelPromotionCore
import com.garvato.core.channel.promotion.InteractiveType
import com.garvato.core.utils.CommonParamUtil
import com.garvato.core.young.IYoungManagerCore

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 直播间引导互动
 */
class LiveInteractionCoreImpl : AbstractBaseCore(), ILiveInteractionCore {
    private val logTag = "ILiveInteractionCoreImpl"
    private val freeGiftConfigUrl = if (EnvUriSetting.getUriSetting().isTestEnv) "https://test-interactive.example/interactive/freeGiftConfig" else "https://interactive.example/interactive/freeGiftConfig"
    /**
     * Only a prefix: the day string from TimeUtils.formatTime is appended, so each calendar day
     * has its own stored interaction entry and a new day starts out empty.
     */
    private val lastInteractiveTypeKey = "KEY_LAST_LIVE_INTERACTIVE_TYPE"
    private val totalShowCountKey = "KEY_LIVE_INTERACTIVE_TOTAL_SHOW_COUNT"
    /**
     * The day counter only counts together with showCountTimeKey: startInteraction resets it when
     * the stored time is not today, and canStartWatchLiveTiming skips it in that case.
     */
    private val dayShowCountKey = "KEY_LIVE_INTERACTIVE_DAY_SHOW_COUNT"
    private val showCountTimeKey = "KEY_LIVE_INTERACTIVE_COUNT_TIME_MILLS"

    private var queryConfigDisposable: Disposable? = null
    private var freeGiftConfig: FreeGiftConfig? = null
    private var watchLiveDisposable: Disposable? = null
    /**
     * Null means no interaction is recorded for today. This class never sets it back to null once
     * it is non-null, so a recorded interaction blocks the timer for the rest of this object's
     * life.
     */
    private var lastInteractiveType: InteractiveType? = null
    /**
     * Set only when the tips are shown, and cleared on channel join and on cancel;
     * isInteractionEnabled also needs an active PK.
     */
    private var needShowInteractionTips = false
    /**
     * Set true by a matching subscribe result and overwritten by the batch follow query; the timer
     * callback requires it.
     */
    private var isFollowedAnchor = false
    /**
     * True when a join happened while a config was already loaded; while true, a config response
     * does not start the timer itself.
     */
    private var isJoinedChannel = false
    private var pkStateType: PkStateType = PkStateType.None
    /**
     * Written by setInteractionVisible and returned by isGiftAvailable; while true no timer is
     * started.
     */
    private var giftFinished = false
    private var eventBinder: EventBinder<LiveInteractionCoreImpl>? = null

    /**
     * Starts the config fetch and the promotion subscription; the second init block, which binds
     * bus events, runs only after this one.
     */
    init {
        hideInteractionWindow()
        // Each interaction type emitted by the promotion core is handled on the main thread; an
        // error is logged and ends this subscription.
        CoreFactory.getCore(IJoinChannelPromotionCore::class.java).getInteractiveSubject().observeOn(AndroidSchedulers.mainThread())
                .subscribe({ type ->
                    subscribeInteractiveType(type)
                }, {
                    MLog.error(logTag, "subscribeInteractiveType: failed" + it)
                })
    }

    /**
     * Restarts the show timer. Any running timer is disposed first so at most one is pending; then
     * the gates are checked and triggerTime is read as seconds. For example, triggerTime 30 fires
     * 30 s later, while 0 or a negative value starts nothing.
     */
    private fun startWatchLiveTimingIfNeeded() {
        MLog.info(logTag, "startWatchLiveTimingIfNeeded")
        //先取消之前的 timer
        RxUtils.dispose(watchLiveDisposable)
        if (!canStartWatchLiveTiming()) {
            return
        }
        val delay = freeGiftConfig?.triggerTime?.toLong()
        MLog.info(logTag, "startWatchLiveTimingIfNeeded, delay = $delay")
        delay!!
        if (delay <= 0) {
            return
        }
        //开始计时
        watchLiveDisposable = Flowable.timer(delay, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val channelClient = ChannelApi.Factory.get()
                    val templateId = channelClient.templateId
                    val videoState = NoLiveManager.getInstance().videoState
                    MLog.info(logTag, "startWatchLiveTimingIfNeeded, videoState = $videoState" +
                            ", templateId = $templateId , mIsFollowedAnchor = $isFollowedAnchor mLastInteractiveType = $lastInteractiveType")
                    // 必须是有视频的直播，并且符合模版
                    if (videoState == VideoState.HAS_VIDEO && templateId == "16777217" && isFollowedAnchor && lastInteractiveType == null) {
                        showLiveInteractionGiftTips()
                    }
                }, RxUtils.errorConsumer(logTag))
    }

    /**
     * The gates run in order: config present with status not 0, not in young mode, no interaction
     * recorded today, gift not finished, total shows below totalLimit, and, only if the last
     * counted show was today, day shows below dayCountLimit.
     */
    private fun canStartWatchLiveTiming(): Boolean {
        if (freeGiftConfig == null || freeGiftConfig?.status == 0) {
            MLog.info(logTag, "canStartWatchLiveTiming, freeGiftConfig = null or status is 0 return ")
            return false
        }
        val youngManagerCore = CoreFactory.getCore(IYoungManagerCore::class.java)
        if (youngManagerCore.isPasswordSet()) {
            MLog.info(logTag, "canStartWatchLiveTiming, isYoungMode, so ignore")
            return false
        }

        // Today's stored interaction is loaded only while none is in memory; the stored name must
        // match an InteractiveType constant for valueOf.
        if (lastInteractiveType == null) {
            val curTimeStr = TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day")
            val tempLastInteractiveType = CommonPref.getInstance().getString(lastInteractiveTypeKey + curTimeStr)
            MLog.info(logTag, "canStartWatchLiveTiming, tempLastInteractiveType = $tempLastInteractiveType curTimeStr = $curTimeStr")
            lastInteractiveType = if (TextUtils.isEmpty(tempLastInteractiveType)) null else InteractiveType.valueOf(tempLastInteractiveType)
        }
        val totalLimit: Int? = freeGiftConfig?.totalLimit
        val dayCountLimit: Int? = freeGiftConfig?.dayCountLimit
        val actualTotalShowCount: Int = CommonPref.getInstance().getInt(totalShowCountKey, 0)
        val actualDayShowCount: Int = CommonPref.getInstance().getInt(dayShowCountKey, 0)
        MLog.info(logTag, "canStartWatchLiveTiming, mLastInteractiveType = $lastInteractiveType mIsGiftFinish = $giftFinished")
        // 有过交互
        if (lastInteractiveType != null) {
            return false
        }
        // 送礼已完成
        if (giftFinished) {
            return false
        }

        MLog.info(logTag, "canStartWatchLiveTiming, totalLimit = $totalLimit, dayCountLimit = $dayCountLimit" +
                ", actualTotalShowCount = $actualTotalShowCount, actualDayShowCount = $actualDayShowCount")
        // 累计达到上限
        totalLimit!!
        // Example: with totalLimit 5, a stored total of 5 stops here, while 4 passes.
        if (actualTotalShowCount >= totalLimit) {
            MLog.info(logTag, "canStartWatchLiveTiming, actualTotalShowCount reach limit, so ignore")
            return false
        }

        // 当天达到次数上限
        if (isSameDay()) {
            dayCountLimit!!
            if (actualDayShowCount >= dayCountLimit) {
                MLog.info(logTag, "canStartWatchLiveTiming, actualDayShowCount reach limit, so ignore")
                return false
            }
        }
        return true
    }

    /**
     * 是否是同一天
     */
    private fun isSameDay(): Boolean {
        // The stored time defaults to 0, so before any show is counted this compares against the
        // epoch and yields false.
        val currentTimeMillis = System.currentTimeMillis()
        return TimeUtils.isSameDay(CommonPref.getInstance().getLong(showCountTimeKey, 0L), currentTimeMillis)
    }

    /**
     * Sets the flag read by isInteractionEnabled and tells listeners to show the window; counting
     * the show is left to startInteraction.
     */
    private fun showLiveInteractionGiftTips() {
        MLog.info(logTag, "showLiveInteractionGiftTips called")
        needShowInteractionTips = true
        RxBus.getDefault().post(ShowGiftInteractionWindowEvent(true))
    }

    /**
     * True only for PK_START and PK_GOING, the same states that start the timer in
     * onChannelPkStateChange.
     */
    private val isPkGoingOrStart: Boolean
        get() {
            MLog.info(logTag, "channelPkStateChange pkStateType: $pkStateType")
            return when (pkStateType) {
                PkStateType.PK_GOING, PkStateType.PK_START -> true
                else -> false
            }
        }

    override fun isInteractionEnabled(): Boolean {
        val isPkShow = isPkGoingOrStart
        MLog.info(logTag, "isShowInteractionWindow isPkShow: $isPkShow" +
                " mNeedShowInteractionTips:$needShowInteractionTips")
        // Needs both the shown tips and an active PK; after PK_END or None this is false even
        // though the flag stays set.
        return needShowInteractionTips && isPkShow
    }

    /**
     * Fetches the free-gift config, but only for users in the experiment group, and disposes any
     * earlier request first. The config is stored only when the response code is 0 and data is
     * present. The timer starts from here only if no join is recorded and the channel client
     * reports In_Channel.
     */
    override fun hideInteractionWindow() {
        val liveInteractionABTest = Kinds.get(LiveInteractionABTest::class.java).isExperimentGroup()
        MLog.info(logTag, "queryConfig liveInteractionABTest: $liveInteractionABTest")
        if (!liveInteractionABTest) {
            return
        }
        MLog.info(logTag, "queryConfig")
        val requestParams = CommonParamUtil.getRequestParams()

        RxUtils.dispose(queryConfigDisposable)
        queryConfigDisposable = RequestManager.getInstance().getNetData(freeGiftConfigUrl, requestParams, FreeGiftConfig::class.java)
                .observeOn(YYSchedulers.mainThreadScheduler)
                .map { response ->
                    MLog.info(logTag, "queryConfig response = $response")
                    if (response.code == 0 && response.data != null) {
                        return@map response.data as FreeGiftConfig
                    }
                    null
                }
                .subscribe({ freeGiftConfig ->
                    if (freeGiftConfig != null) {
                        MLog.info(logTag, "queryConfig FreeGiftConfig: $freeGiftConfig")
                        this@LiveInteractionCoreImpl.freeGiftConfig = freeGiftConfig
                        if (!isJoinedChannel) {
                            val channelClient = ChannelApi.Factory.get()
                            if (channelClient?.channelState == ChannelState.In_Channel) {
                                startWatchLiveTimingIfNeeded()
                            }
                        }
                    }
                }, RxUtils.errorConsumer(logTag))
    }

    /**
     * Counts one show of the tips. Example: a stored day count of 2 with yesterday's count time
     * resets to 0, stores now as the count time and writes 1, while the total goes from 4 to 5.
     * Only a day change rewrites the count time.
     */
    override fun startInteraction() {
        var currentDayShowCount: Int = CommonPref.getInstance().getInt(dayShowCountKey, 0)
        if (!isSameDay()) { // 计算次数时，如果不在同一天
            MLog.info(logTag, "saveShowTipsCount, not sameDay, so reset currentDayShowCount")
            CommonPref.getInstance().putLong(showCountTimeKey, System.currentTimeMillis())
            currentDayShowCount = 0
        }
        CommonPref.getInstance().putInt(dayShowCountKey, ++currentDayShowCount)
        val currentTotalShowCount: Int = CommonPref.getInstance().getInt(totalShowCountKey, 0)
        CommonPref.getInstance().putInt(totalShowCountKey, currentTotalShowCount + 1)
        MLog.info(logTag, "saveShowTipsCount, currentDayShowCount = $currentDayShowCount, totalShowCount = ${currentTotalShowCount + 1}")
    }

    /**
     * 取消timer
     */
    fun cancelWatchLiveTiming() {
        MLog.info(logTag, "cancelWatchLiveTiming called")
        needShowInteractionTips = false
        isJoinedChannel = false
        RxUtils.dispose(watchLiveDisposable)
        watchLiveDisposable = null
    }

    override fun isGiftAvailable(): Boolean {
        return giftFinished
    }

    override fun getFreeGiftConfig() = freeGiftConfig

    /**
     * Clears the tips flag for the new room. With a config already loaded nothing starts here, and
     * the timer waits for a PK state. Without one the config is fetched again, and isJoinedChannel
     * is reset so that response may start the timer.
     */
    fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(logTag, "onJoinChannelSuccess called")
        needShowInteractionTips = false
        isJoinedChannel = true
        if (freeGiftConfig == null) {
            isJoinedChannel = false
            hideInteractionWindow()
        }
    }

    /**
     * Writes the same flag isGiftAvailable returns; true blocks new timers.
     */
    override fun setInteractionVisible(visible: Boolean) {
        giftFinished = visible
    }

    /**
     * Records the interaction in memory and under today's key, then cancels any pending timer and
     * clears the tips flag.
     */
    private fun saveLastInteractive(type: InteractiveType) {
        lastInteractiveType = type
        val curTimeStr = TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day")
        val interactiveName = lastInteractiveType?.name
        MLog.info(logTag, "saveLastInteractive curTimeStr = $curTimeStr interactiveName = $interactiveName")
        CommonPref.getInstance().putString(lastInteractiveTypeKey + curTimeStr, interactiveName)
        cancelWatchLiveTiming()
    }

    private fun subscribeInteractiveType(type: InteractiveType) {
        val channelClient = ChannelApi.Factory.get()
        val templateId = channelClient.templateId
        MLog.info(logTag, "subscribeInteractiveType lastInteractiveType: $type templateId: $templateId")
        // Gift and speaking interactions count only in the fixed template, attention counts in any
        // template, and every other type is ignored.
        if ((InteractiveType.TYPE_INTERACTIVE_GIFT == type || InteractiveType.TYPE_INTERACTIVE_SPEAKING == type) && "16777217" == templateId) {
            //保存最后一次互动信息
            saveLastInteractive(type)
        } else {
            if (InteractiveType.TYPE_INTERACTIVE_ATTENTION == type) {
                //保存最后一次互动信息
                saveLastInteractive(type)
            }
        }
    }

    /**
     * PK状态变更
     */
    fun onChannelPkStateChange(busEventArgs: ChannelPkStateChangeEvent) {
        // The state is stored before dispatch so isInteractionEnabled sees it. END and None ask
        // listeners to hide the window; START and GOING each restart the timer, so GOING after
        // START restarts it from zero.
        pkStateType = busEventArgs.type
        MLog.info(logTag, "onChannelPkStateChange pkStateType: $pkStateType")
        when (pkStateType) {
            PkStateType.PK_END -> {
                RxBus.getDefault().post(ShowGiftInteractionWindowEvent(false))
            }
            PkStateType.None -> {
                RxBus.getDefault().post(ShowGiftInteractionWindowEvent(false))
            }
            PkStateType.PK_START -> {
                startWatchLiveTimingIfNeeded()
            }
            PkStateType.PK_GOING -> {
                startWatchLiveTimingIfNeeded()
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Serves both as the detailInfo key and as the value expected under it to mark a gift sent
         * from the PK prompt.
         */
        const val PK_GIFT_KEY = "PK_GIFT_KEY"
    }

    /**
     * Only a successful result (0) tagged with PK_GIFT_KEY records a gift interaction for today.
     * Unlike saveLastInteractive this does not cancel the timer, but the non-null type makes a
     * pending timer show nothing when it fires.
     */
    fun onSendGiftNotify(busEventArgs: IGiftClientExternal_onSendPaidGiftRsp_EventArgs) {
        MLog.info(logTag, "sendGiftNotify called, result = ${busEventArgs.result}")
        if (busEventArgs.result == 0) {
            val detailInfo = busEventArgs.detailInfo
            MLog.info(logTag, "sendGiftNotify called, detailInfo = $detailInfo")
            val id: String? = detailInfo.get(PK_GIFT_KEY)
            if (PK_GIFT_KEY == id) {
                lastInteractiveType = InteractiveType.TYPE_INTERACTIVE_GIFT
                val curTimeStr = TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day")
                CommonPref.getInstance().putString(lastInteractiveTypeKey + curTimeStr, lastInteractiveType?.name)
            }
        }
    }

    fun onLeaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(logTag, "leaveCurrentChannel called")
        cancelWatchLiveTiming()
    }

    /**
     * Only a successful follow of the current top-mic user sets isFollowedAnchor; a zero top-mic
     * id or a failure leaves it unchanged.
     */
    fun onSubscribeResult(busEventArgs: ISubscribeClient_onSubscribeResult_EventArgs) {
        val anchorId = busEventArgs.anchorId
        val success = busEventArgs.success
        val errorMsg = busEventArgs.errorMsg
        val channelClient = ChannelApi.Factory.get()
        val currentTopMicId = channelClient.currentTopMicId
        MLog.info(logTag, "onSubscribeResult currentTopicId = $currentTopMicId , anchorUid = $anchorId" +
                " , success = $success , errorMsg = $errorMsg")
        if (currentTopMicId != 0L) {
            if (anchorId == currentTopMicId && success) {
                isFollowedAnchor = true
            }
        }
    }

    /**
     * A successful unfollow of the current top-mic user cancels the timer; isFollowedAnchor itself
     * is left as it was.
     */
    fun onUnSubscribeResult(busEventArgs: ISubscribeClient_onUnSubscribeResult_EventArgs) {
        val anchorId = busEventArgs.anchorId
        val success = busEventArgs.success
        val channelClient = ChannelApi.Factory.get()
        val currentTopMicId = channelClient.currentTopMicId
        MLog.info(logTag, "onUnSubscribeResult currentTopicId = $currentTopMicId , anchorUid = $anchorId" +
                " , success = $success")
        if (currentTopMicId != 0L) {
            if (anchorId == currentTopMicId && success) {
                cancelWatchLiveTiming()
            }
        }
    }

    /**
     * Takes the current top-mic user's follow status from the batch map, but only for a query by
     * the logged-in user. Results for a uid equal to the top-mic user, or a current uid while
     * logged out, are ignored, and the loop stops at the first matching key.
     */
    fun onQueryBookAnchorBatchResult(busEventArgs: IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
        val uid = busEventArgs.uid
        val bookStatusMap = busEventArgs.bookStatusMap
        val channelClient = ChannelApi.Factory.get()
        val currentTopMicId = channelClient.currentTopMicId
        MLog.info(logTag, "onQueryBookAnchorBatchResult uid: $uid , currentTopicId: $currentTopMicId friendList: $bookStatusMap")
        if (uid == LoginUtil.getUid() && !LoginUtil.isLogined()) {
            return
        }
        if (uid != 0L && uid == currentTopMicId) {
            return
        }
        if (uid != 0L && uid == LoginUtil.getUid() && bookStatusMap != null) {
            if (uid != currentTopMicId) {
                for ((key, value) in bookStatusMap) {
                    if (currentTopMicId != 0L && key != null) {
                        if (key == currentTopMicId) {
                            isFollowedAnchor = value
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after the first init block, so handlers are bound only once the config fetch and the
     * promotion subscription are set up.
     */
    init {
        onEventBind()
    }

    /**
     * The binder is created once and reused; its bindEvent subscribes only when its invoke flag
     * switches from false to true.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = LiveInteractionCoreImplEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

}
