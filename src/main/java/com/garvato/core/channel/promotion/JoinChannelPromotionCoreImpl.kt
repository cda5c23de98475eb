/*
 * Shows a gift-promotion tip once a user has stayed in a channel for a configured time, and stops
 * offering it for the day after the user interacts. A channel join starts a timer gated by
 * canStartWatchLiveTiming. When the timer fires with video present, showPromotionGiftTips bumps
 * persisted day and total counters and posts a floating-window event. Speaking, free gifts and
 * flowers go through setInteractiveType. It emits on a BehaviorSubject and, while the tip is still
 * eligible, stores the day's interaction in CommonPref and cancels the timer.
 */
package com.garvato.core.channel.promotion

import android.text.TextUtils
import com.duowan.mobile.basemedia.api.LiveRoomRxBus
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResult_EventArgs
import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendFreeGiftRsp_EventArgs
import com.duowan.mobile.livebasebiz.event.ShowGiftFloatingWindowEvent
import com.duowan.mobile.main.kinds.Kinds
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.abtest.guideenterchannel.ConfigManager
import com.yy.mobile.abtest.guideenterchannel.NoInteractionGiftABTest
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.VideoState
import com.yy.mobile.sdkwrapper.valrelin.event.ReceiveChannelMsgEventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.TimeUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.young.IYoungManagerCore
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

const val TAG = "JoinChannelPromotionCoreImpl"

/**
 * 进房营销业务Core实现
 */
class JoinChannelPromotionCoreImpl : AbstractBaseCore(), IJoinChannelPromotionCore {

    /**
     * Pending stay-in-channel timer; it is disposed before each restart and on cancel, so at most
     * one timer from this core is live.
     */
    private var watchLiveDisposable: Disposable? = null

    /**
     * First interaction of the day, loaded lazily from prefs; while non-null,
     * canStartWatchLiveTiming returns false for the rest of that day.
     */
    private var lastInteractiveType: InteractiveType? = null

    /**
     * Day string that the cached lastInteractiveType belongs to; when the current formatted day
     * differs, the cache is reloaded from prefs.
     */
    private var lastInteractiveDay: String? = null

    /**
     * Returned by needShowPromotionTips; set only by showPromotionGiftTips and cleared on join,
     * cancel and hide.
     */
    private var needShowTips: Boolean = false

    /**
     * A BehaviorSubject, so a new subscriber immediately receives the latest interaction type;
     * every setInteractiveType call emits here, even when the interaction is not persisted.
     */
    private val mInteractiveSubject: Subject<InteractiveType> = BehaviorSubject.create<InteractiveType>()

    init {
        MLog.info(TAG, "register ReceiveChannelMsgEventArgs")
        // Counts a channel message from the logged-in user as a speaking interaction; messages
        // from other uids are filtered out before the hop to the main thread.
        LiveRoomRxBus.getBus()
            .register(ReceiveChannelMsgEventArgs::class.java)
            .filter { it.getUid() == LoginUtil.getUid() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ msg ->
                MLog.info(TAG, "msg.uid = ${msg.getUid()}, loginUid = ${LoginUtil.getUid()}")
                setInteractiveType(InteractiveType.TYPE_INTERACTIVE_SPEAKING)
            }, RxUtils.errorConsumer("JoinChannelPromotionCoreImpl"))
    }

    /**
     * Checks in order: config present, popup switch equal to 1, gift limit not exceeded, no
     * young-mode password, AB test hit, no interaction stored for today, and both show counters
     * under their server limits; each failing check logs and returns false.
     */
    private fun canStartWatchLiveTiming(): Boolean {
        val quantificationCfg = ConfigManager.getGuideEnterChannelInfo()?.quantificationCfg
        if (quantificationCfg == null) {
            MLog.error(TAG, "canStartWatchLiveTiming, quantificationCfg = null, Bug!!! ")
            return false
        }
        if (quantificationCfg.popupSwitch != 1) {
            MLog.info(TAG, "canStartWatchLiveTiming, popupSwitch not open")
            return false
        }
        // Config is fetched again here; a null exceedGiftLimit passes, since only the value 1
        // blocks.
        val exceedGiftLimit = ConfigManager.getGuideEnterChannelInfo()?.exceedGiftLimit
        if (exceedGiftLimit == 1) {
            MLog.info(TAG, "canStartWatchLiveTiming, exceedGiftLimit")
            return false
        }
        if (CoreFactory.getCore(IYoungManagerCore::class.java).isPasswordSet()) {
            MLog.info(TAG, "canStartWatchLiveTiming, isYoungMode, so ignore")
            return false
        }

        val noInteractionGiftABTest = Kinds.get(NoInteractionGiftABTest::class.java)
        if (!noInteractionGiftABTest.isEnabled()) {
            MLog.info(TAG, "canStartWatchLiveTiming, not hit abTest, so ignore")
            return false
        }

        // The formatted day is both the cache key for lastInteractiveType and the suffix of its
        // pref key, so each new day starts with no recorded interaction.
        val day = TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day")
        if (lastInteractiveType == null || lastInteractiveDay != day) {
            lastInteractiveDay = day
            val tempLastInteractiveType =
                CommonPref.getInstance().getString("KEY_LAST_INTERACTIVE_TYPE${day}")
            MLog.info(TAG, "canStartWatchLiveTiming, tempLastInteractiveType = $tempLastInteractiveType")
            // An empty or missing stored value means no interaction today; otherwise the stored
            // enum name is parsed, and valueOf throws IllegalArgumentException for a name that is
            // not an InteractiveType constant.
            lastInteractiveType = if (TextUtils.isEmpty(tempLastInteractiveType)) null
            else InteractiveType.valueOf(tempLastInteractiveType)
        }

        // 有任意类型交互后，当天不再触发逻辑
        MLog.info(TAG, "canStartWatchLiveTiming, mLastInteractiveType = ${lastInteractiveType}")

        if (lastInteractiveType != null) return false
        val serverConfigTotalShowCount = quantificationCfg.presentPopupTotalCnt
        val serverConfigDayShowCount = quantificationCfg.presentPopupDayCnt
        val actualTotalShowCount = CommonPref.getInstance().getInt("KEY_PROMOTION_TRIGGER_TOTAL_COUNT", 0)
        val actualDayShowCount = CommonPref.getInstance().getInt("KEY_PROMOTION_TRIGGER_COUNT", 0)

        MLog.info(
            TAG,
            "canStartWatchLiveTiming, actualTotalShowCount = ${actualTotalShowCount}, actualDayShowCount = ${actualDayShowCount}, serverConfigTotalShowCount = ${serverConfigTotalShowCount}, serverConfigDayShowCount = ${serverConfigDayShowCount}"
        )

        // 1.总弹窗次数达到上限，不再触发
        if (actualTotalShowCount >= serverConfigTotalShowCount) {
            MLog.info(TAG, "canStartWatchLiveTiming, actualTotalShowCount reach limit, so ignore")
            return false
        }
        // 2.单日弹窗次数达到上限后，次日再触发
        if (isSameDay() && actualDayShowCount >= serverConfigDayShowCount) {
            MLog.info(TAG, "canStartWatchLiveTiming, actualDayShowCount reach limit, so ignore")
            return false
        }
        return true
    }

    /**
     * Compares era, year and day of year of now with the timestamp saved when the day counter was
     * last reset, using the default calendar and time zone; with the default 0L it is false except
     * on the epoch's own day.
     */
    private fun isSameDay(): Boolean {
        val lastSaveTime = CommonPref.getInstance()
            .getLong("PROMOTION_TRIGGER_COUNT_TIME_MILLS", 0L)
        val current = System.currentTimeMillis()
        val lastSaveTimeCalendar = Calendar.getInstance()
        lastSaveTimeCalendar.time = Date(lastSaveTime)
        val currentDayCalendar = Calendar.getInstance()
        currentDayCalendar.time = Date(current)
        return (lastSaveTimeCalendar[Calendar.ERA] == currentDayCalendar[Calendar.ERA]
                && lastSaveTimeCalendar[Calendar.YEAR] == currentDayCalendar[Calendar.YEAR]
                && lastSaveTimeCalendar[Calendar.DAY_OF_YEAR] == currentDayCalendar[Calendar.DAY_OF_YEAR])
    }

    /**
     * Increments the day and total show counters. When the saved timestamp is not today, the day
     * counter restarts from 0 and the timestamp moves to now, so a day's first show stores 1. The
     * total counter is never reset here.
     */
    private fun saveShowTipsCount() {
        var currentDayShowCount =
            CommonPref.getInstance().getInt("KEY_PROMOTION_TRIGGER_COUNT", 0)
        if (!isSameDay()) {
            MLog.info(TAG, "saveShowTipsCount, not sameDay, so reset currentDayShowCount")
            CommonPref.getInstance()
                .putLong("PROMOTION_TRIGGER_COUNT_TIME_MILLS", System.currentTimeMillis())
            currentDayShowCount = 0
        }
        CommonPref.getInstance().putInt("KEY_PROMOTION_TRIGGER_COUNT", ++currentDayShowCount)

        var totalShowCount = CommonPref.getInstance().getInt("KEY_PROMOTION_TRIGGER_TOTAL_COUNT", 0)
        CommonPref.getInstance().putInt("KEY_PROMOTION_TRIGGER_TOTAL_COUNT", ++totalShowCount)

        MLog.info(
            TAG,
            "saveShowTipsCount, currentDayShowCount = ${currentDayShowCount}, totalShowCount = ${totalShowCount}"
        )
    }


    /**
     * Stores today's interaction under a day-suffixed key, so canStartWatchLiveTiming blocks for
     * the rest of the day. It also sets a general interaction flag and clears the pending timer
     * and tip flag.
     */
    private fun processInteractiveLogic(interactiveType: InteractiveType) {
        MLog.info(TAG, "processInteractiveLogic called, interactiveType = $interactiveType")
        val day = TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day")
        CommonPref.getInstance()
            .putString("KEY_LAST_INTERACTIVE_TYPE${day}", interactiveType.name)
        CommonPref.getInstance().putBoolean(
            "sp_have_interaction",
            true
        )
        cancelWatchLiveTiming()
    }

    override fun startWatchLiveTimingIfNeeded() {

        // Disposing first means a repeated join restarts the countdown rather than running two
        // timers.
        RxUtils.dispose(watchLiveDisposable)
        val canStartWatchLiveTiming = canStartWatchLiveTiming()
        MLog.info(TAG, "startWatchLiveTimingIfNeeded called, canStartWatchLiveTiming = $canStartWatchLiveTiming")
        if (!canStartWatchLiveTiming) return

        val quantificationCfg = ConfigManager.getGuideEnterChannelInfo()?.quantificationCfg
        if (quantificationCfg == null) {
            MLog.error(
                TAG,
                "startWatchLiveTimingIfNeeded, quantificationCfg = null, Bug!!!"
            )
            return
        }

        // channelStayTime is in seconds; e.g. 30 shows the tip 30 seconds after this call, while 0
        // or a negative value starts no timer.
        val delay = quantificationCfg.channelStayTime
        MLog.info(TAG, "startWatchLiveTimingIfNeeded, delay = ${delay}")
        if (delay <= 0L) return

        watchLiveDisposable =
            Flowable.timer(delay.toLong(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Video state and template are checked when the timer fires, not when it
                    // starts, so a channel without video at that moment shows nothing.
                    val templateId = ChannelApi.Factory.get().getTemplateId()
                    val videoState = NoLiveManager.getInstance().getVideoState()
                    MLog.info(
                        TAG,
                        "startWatchLiveTimingIfNeeded, videoState= ${videoState}, templateId = ${templateId}"
                    )
                    // Only a template id equal to this fixed string qualifies for the tip.
                    if (videoState == VideoState.HAS_VIDEO && templateId == "16777217") {
                        showPromotionGiftTips()
                    }
                }, RxUtils.errorConsumer("JoinChannelPromotionCoreImpl"))
    }

    /**
     * Each call increments both counters before setting the flag and posting the event, whether it
     * comes from the timer or from a direct caller.
     */
    override fun showPromotionGiftTips() {
        MLog.info(TAG, "showPromotionGiftTips called")
        saveShowTipsCount()
        needShowTips = true
        RxBus.getDefault()
            .post(ShowGiftFloatingWindowEvent(true))
    }

    /**
     * Clears the flag and timer without posting a hide event; hidePromotionGiftTips is the call
     * that tells the floating window to close.
     */
    override fun cancelWatchLiveTiming() {
        MLog.info(TAG, "cancelWatchLiveTiming called")
        needShowTips = false
        RxUtils.dispose(watchLiveDisposable)
    }

    override fun needShowPromotionTips(): Boolean {
        MLog.info(TAG, "needShowPromotionTips called, mNeedShowPromotionTips = ${needShowTips}")
        return needShowTips
    }

    /**
     * Eligibility is evaluated first, and the emission happens regardless, so subscribers see
     * every interaction. The interaction is persisted only while the tip is still eligible; once
     * recorded, later calls that day find lastInteractiveType set and skip persistence.
     */
    override fun setInteractiveType(interactiveType: InteractiveType) {
        val canStartWatchLiveTiming = canStartWatchLiveTiming()
        MLog.info(TAG, "setInteractiveType called, canStartWatchLiveTiming = $canStartWatchLiveTiming, interactiveType = ${interactiveType}")
        mInteractiveSubject.onNext(interactiveType)
        if (!canStartWatchLiveTiming) return
        // Setting the cache directly keeps canStartWatchLiveTiming false for today without
        // reloading prefs.
        lastInteractiveType = interactiveType
        processInteractiveLogic(interactiveType)
    }

    override fun getInteractiveSubject(): Subject<InteractiveType> {
        return mInteractiveSubject
    }

    override fun hidePromotionGiftTips() {
        needShowTips = false
        RxBus.getDefault().post(
            ShowGiftFloatingWindowEvent(false)
        )
    }

    /**
     * Created lazily in onEventBind and reused across rebinds.
     */
    private var eventBinder: EventBinder<JoinChannelPromotionCoreImpl>? = null

    /**
     * 开始倒计时直播
     */
    fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess called")
        // Clears a flag left from a previous channel before deciding whether to start a new
        // countdown.
        needShowTips = false
        startWatchLiveTimingIfNeeded()
    }

    /**
     * 离开房间
     */
    fun onLeaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "leaveCurrentChannel called")
        cancelWatchLiveTiming()
    }

    fun onSendFreeGiftRsp(busEventArgs: IGiftClientExternal_onSendFreeGiftRsp_EventArgs) {
        MLog.info(TAG, "onSendFreeGiftRsp called, result = ${busEventArgs.getResult()}")
        // Only a result of 0 counts as a gift interaction; other results are logged and ignored.
        if (busEventArgs.getResult() == 0) {
            setInteractiveType(InteractiveType.TYPE_INTERACTIVE_GIFT)
        }
    }

    fun onFlowerSendResult(event: IFlowerClient_onFlowerSendResult_EventArgs) {
        MLog.info(TAG, "onFlowerSendResult called, result = ${event.resultCode}")
        // Same rule as free gifts: only a resultCode of 0 records a gift interaction.
        if (event.resultCode == 0) {
            setInteractiveType(InteractiveType.TYPE_INTERACTIVE_GIFT)
        }
    }


    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block runs after
     * eventBinder and the subject above are initialized.
     */
    init {
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        // Reusing the existing binder keeps repeated onEventBind calls on one instance, whose
        // bindEvent registers subscriptions only once.
        if (eventBinder == null) {
            eventBinder = JoinChannelPromotionCoreImplEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
