/*
 * Drives one-time onboarding guidance for an anchor who is live. On a first visitor entry, a first
 * follower, a first received gift, and five minutes after publishing starts, it puts a
 * notice-coloured tip into the channel chat and posts ShowBubbleGuideEvent on RxBus. Persistent
 * CommonPref booleans gate these steps across sessions; the "_pop" keys are only read here.
 * In-memory flags gate them within one session, and reset clears them. Events arrive through
 * SceneGuideEventBinder, which bindEvents attaches and reset detaches, so reset ends one session
 * before bindEvents starts the next.
 */
package com.yy.mobile.liveapi.sceneguide

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.events.IGiftClientExternal_onReceivedPaidGiftRsp_EventArgs
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.basicliveapi.LiveBizTypeHolder
import com.yy.mobile.basicliveapi.entity.LiveBizType
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.channel.NoticeMessage
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.sticker.IMobileLiveStickerCore
import com.garvato.core.utils.PublicMessagePlusManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class SceneGuide private constructor() : EventCompat {
    /**
     * Holder is initialised on first access to instance, so the single SceneGuide is created
     * lazily and only once by the JVM class initialisation.
     */
    private object Holder {
        val sceneGuide = SceneGuide()
    }

    companion object {
        val instance: SceneGuide
            get() = Holder.sceneGuide
    }

    val tag = "SceneGuide"

    var receivedGiftPopShown = false
    var audienceEnterPopShown = false
    var stickerPopShown = false
    var guardPopShown = false
    /**
     * Set when the attendance bubble is held back because guardPopShown is true;
     * showAttendancePopIfReady later posts it.
     */
    var readyShowAudiencePop = false
    /**
     * A null timer handle means no timer is pending, and onVideoPublishStatus checks for null so
     * that repeated status events do not schedule a second timer.
     */
    var onLiveTimeDisposable: Disposable? = null
    var onLiveTimePopDisposable: Disposable? = null
    /**
     * Nothing here assigns sceneDisposable; reset only disposes it and clears it.
     */
    var sceneDisposable: Disposable? = null
    var attentionPopShown = false

    // 当日首次自动开麦提示时，需不需要显示贴纸浮层,为true时不显示
    var autoMicShown = false
    /**
     * Becomes true when canShowStickerPop refuses because autoMicShown is set, and false again
     * once the sticker pop is allowed.
     */
    var stickerPopSuppressed = false
    /**
     * A value of 0 means no show time is recorded, and isPopExpired then reports false.
     */
    var lastShowTime: Long = 0

    /**
     * 60 * 5 * 1000 = 300000 ms, the delay used by both timers in onVideoPublishStatus.
     */
    val onLiveDelayMillis = 60 * 5 * 1000L  // 功能开通时间
    /**
     * 60 * 3 * 1000 = 180000 ms.
     */
    val popExpireMillis = 60 * 3 * 1000L  // 当前浮层时效时间
    private var eventBinder :EventBinder<SceneGuide>?=null

    fun bindEvents() {
        onEventBind()
    }

    /**
     * The comparison is strict: with lastShowTime = 1000, the pop is expired at now = 181001
     * (elapsed 180001) but not at now = 181000 (elapsed exactly 180000).
     */
    fun isPopExpired(): Boolean {
        return lastShowTime > 0 && System.currentTimeMillis() - lastShowTime > popExpireMillis
    }

    fun reset() {
        lastShowTime = 0
        // Pending timers are disposed and nulled so their callbacks never fire after the session
        // ends, and so the next onVideoPublishStatus can schedule new ones.
        onLiveTimeDisposable?.dispose()
        onLiveTimePopDisposable?.dispose()
        sceneDisposable?.dispose()
        sceneDisposable = null
        onLiveTimeDisposable = null
        onLiveTimePopDisposable = null
        attentionPopShown = false
        receivedGiftPopShown = false
        audienceEnterPopShown = false
        readyShowAudiencePop = false
        stickerPopShown = false
        stickerPopSuppressed = false
        autoMicShown = false
        onEventUnBind()
    }

    fun showAttendancePopIfReady() {
        val attendanceSharedPop = CommonPref.getInstance().getBoolean("attendance_pop", false)
        MLog.info(tag, "isShowAudiencePop isReadyShowAudiencePop: $readyShowAudiencePop attendanceSharedPop: $attendanceSharedPop")
        // readyShowAudiencePop is left set, so every call posts again while the "attendance_pop"
        // pref stays false.
        if (readyShowAudiencePop && !attendanceSharedPop) {
            RxBus.getDefault().post(ShowBubbleGuideEvent(GuideScene.ATTENDANCE))
        }
    }

    /**
     * The gates are checked in a fixed order, and the first failing one returns false. The side
     * effects are that stickerPopShown is set only on success and that stickerPopSuppressed
     * records the auto-mic refusal.
     */
    fun canShowStickerPop(): Boolean {
        val stickerCore = CoreFactory.getCore(IMobileLiveStickerCore::class.java)
        if (!stickerCore.isStickerPanelShowing) {
            MLog.info(tag, "isShowStickerPop SwitchOpen is close")
            return false
        }
        val stickerPopShared = CommonPref.getInstance().getBoolean("sticker_pop", false)
        if (stickerPopShared) {
            MLog.info(tag, "isShowStickerPop displayed return")
            return false
        }
        if (PublicMessagePlusManager.getPublicMessagePlusSwitch(BasicConfig.getInstance().appContext)) {
            MLog.info(tag, "isShowStickerPop isOpenPlus is true return")
            return false
        }
        if (autoMicShown) {
            stickerPopSuppressed = true
            MLog.info(tag, "isShownAutoMic is true， and return")
            return false
        }
        val liveConfig = LiveBizTypeHolder.getInstance()
        // Only NORMAL_LIVE allows the pop; every other biz type falls through to false without
        // touching the flags.
        if (liveConfig.liveBizType == LiveBizType.NORMAL_LIVE) {
            stickerPopSuppressed = false
            stickerPopShown = true
            MLog.info(tag, "LiveConfigType is SINGLE， and show")
            return true
        }
        return false
    }

    /**
     * 场景引导埋点入链统计: counts one visitor entering the channel (an enter line shown in public
     * chat) under the scene-guide statistics, event 0001.
     */
    fun reportEnterChannel() {
        FuncGuideStatisticUtil.reportFirstEvent()
    }

    // 观众进场tip
    fun showAudienceEnterTip() {
        val liveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        val isOnLive = liveCore.isConnected
        val attendanceShared = CommonPref.getInstance().getBoolean("attendance", false)
        val attendanceSharedPop = CommonPref.getInstance().getBoolean("attendance_pop", false)
        MLog.info(tag, "audienceEnterTip isOnLive: $isOnLive firstEnterShared: $attendanceShared " +
                "attendanceSharedPop: $attendanceSharedPop audienceEnterPop $audienceEnterPopShown " +
                "isShowGuardPop: ${guardPopShown}")
        // The chat tip and the bubble are gated independently: the tip at most once for as long as
        // the "attendance" pref stays set, the bubble once per session while "attendance_pop" is
        // false.
        if (!attendanceShared && isOnLive) {
            CommonPref.getInstance().putBoolean("attendance", true)
            FuncGuideStatisticUtil.reportFourthEvent(GuideScene.ATTENDANCE.ordinal)
            // 发送行为引导消息
            sendEnterTextTip("口播欢迎语留住刚进场的游客吧！还可以使用【场控助手】功能定制自动进场欢迎语~（左下角第一个入口内）")
        }
        if (!attendanceSharedPop && isOnLive && !audienceEnterPopShown) {
            audienceEnterPopShown = true
            // If a guard pop is showing, the bubble is deferred rather than dropped, and
            // showAttendancePopIfReady posts it later.
            if (!guardPopShown) {
                RxBus.getDefault().post(ShowBubbleGuideEvent(GuideScene.ATTENDANCE))
            } else {
                readyShowAudiencePop = true
            }
        }
    }

    // 粉丝关注主播
    fun showAttentionAnchorTip() {
        val liveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        val isOnLive = liveCore.isConnected
        val attentionShared = CommonPref.getInstance().getBoolean("attention", false)
        MLog.info(tag, "attentionAnchor isOnLive $isOnLive attentionShared: $attentionShared")
        // The pref is written before the tip is sent, so this tip goes out at most once while the
        // pref stays set, even when several follow events arrive.
        if (!attentionShared && isOnLive) {
            CommonPref.getInstance().putBoolean("attention", true)
            FuncGuideStatisticUtil.reportFourthEvent(GuideScene.ATTENTION.ordinal)
            sendEnterTextTip("恭喜你获得第一个粉丝，口播感谢关注吧！不时引导游客关注和分享直播间，可以帮助你积攒人气呢！")
        }
    }

    // 发送提示信息
    fun sendEnterTextTip(tip: String) {
        MLog.info(tag, "sendEnterTextTip tip: $tip")
        val channelMessage = NoticeMessage()
        channelMessage.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE
        channelMessage.sid = ChannelApi.Factory.get().currentChannelInfo.topSid
        channelMessage.text = tip
        // The foreground span covers the whole text, from 0 to its length, so the entire tip is
        // drawn in the notice colour.
        var sp = SpannableStringBuilder(channelMessage.text)
        sp.setSpan(ForegroundColorSpan(Color.parseColor(ChannelMessage.noticeColor)), 0, channelMessage.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        channelMessage.spannable = sp
        // The notice is addressed to the current channel's top sid and handed to the chat core,
        // which displays it as a local channel message.
        CoreFactory.getCore(IChatEmotionCore::class.java).handleChannelMessage(channelMessage)
    }

    // 礼物相关监听 ReceivedPaidGift
    fun onGiftNotify(eventArgs: IGiftClientExternal_onReceivedPaidGiftRsp_EventArgs) {
        val uid = LoginUtil.getUid()
        val toUid = eventArgs.to
        val isSelf = uid == toUid
        val liveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        val isOnLive = liveCore.isConnected
        val receivedGiftShared = CommonPref.getInstance().getBoolean("receivedgift", false)
        val receivedGiftSharedPop = CommonPref.getInstance().getBoolean("receivedgift_pop", false)
        MLog.info(tag, "onGiftNotify isOnLive $isOnLive receivedGiftShared: $receivedGiftShared uid: $uid toUid: $toUid " +
                "receivedGiftSharedPop: $receivedGiftSharedPop isReceivedGiftPop: $receivedGiftPopShown")
        if (!receivedGiftShared && isSelf && isOnLive) {
            CommonPref.getInstance().putBoolean("receivedgift", true)
            FuncGuideStatisticUtil.reportFourthEvent(GuideScene.RECEIVED_GIFT.ordinal)
            sendEnterTextTip("祝贺你收到第一个礼物，口播答谢鼓励一下！直播间【场控助手】也支持答谢语定制~（左下角第一个入口内）")
        }
        if (!receivedGiftSharedPop && isSelf && isOnLive && !receivedGiftPopShown) {
            receivedGiftPopShown = true
            RxBus.getDefault().post(ShowBubbleGuideEvent(GuideScene.RECEIVED_GIFT))
        }
    }

    // 开播状态引导
    fun onVideoPublishStatus(busEventArgs: ILiveClient_onVideoPublishStatus_EventArgs) {
        val status = busEventArgs.status
        MLog.info(tag, "onVideoPublishStatus status: $status")
        // Any status other than 1 is logged and ignored.
        if (1 == status) {
            EnterGuide.hasLive = true
            val liveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
            val isOnLive = liveCore.isConnected
            val onLiveTimeShared = CommonPref.getInstance().getBoolean("onlivetime", false)
            val onLiveTimeSharedPop = CommonPref.getInstance().getBoolean("onlivetime_pop", false)
            MLog.info(tag, "onVideoPublishStatus isOnLive: $isOnLive onLiveTimeShared: $onLiveTimeShared onLiveTimeSharedPoP: $onLiveTimeSharedPop")
            // 开播5分钟，发送行为引导
            if (!onLiveTimeShared && isOnLive && onLiveTimeDisposable == null) {
                // The "onlivetime" pref is written only when the timer fires, so if reset disposes
                // the timer within the five minutes, a later publish schedules it again. The
                // bubble check uses the "onlivetime_pop" value read at scheduling time.
                onLiveTimeDisposable = Observable.timer(onLiveDelayMillis, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // 上线5分钟，功能开通
                            CommonPref.getInstance().putBoolean("onlivetime", true)
                            FuncGuideStatisticUtil.reportFourthEvent(GuideScene.ON_LIVE_TIME.ordinal)
                            sendEnterTextTip("每次开播超过30分钟，更有可能拿到推荐位！不知道该播什么？点击左下角第二个入口，探索更多趣味互动玩法~")
                            if (!onLiveTimeSharedPop) {
                                RxBus.getDefault().post(ShowBubbleGuideEvent(GuideScene.ON_LIVE_TIME))
                            }
                        }, RxUtils.errorConsumer(tag))
            }
            // onLiveTime Bubble
            if (isOnLive && !onLiveTimeSharedPop && onLiveTimeShared && onLiveTimePopDisposable == null) {
                // This branch needs onLiveTimeShared to be true, which excludes the branch above.
                // In later sessions, after the tip was already sent, it schedules only the bubble,
                // five minutes after publishing.
                onLiveTimePopDisposable = Observable.timer(onLiveDelayMillis, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            RxBus.getDefault().post(ShowBubbleGuideEvent(GuideScene.ON_LIVE_TIME))
                        }, RxUtils.errorConsumer(tag))
            }
        }
    }

    override fun onEventBind() {
        // The binder is created once and reused for later binds.
        if (eventBinder ==null){
            eventBinder = SceneGuideEventBinder()
        }
        eventBinder?.bindEvent(this)
    }
    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }
}
