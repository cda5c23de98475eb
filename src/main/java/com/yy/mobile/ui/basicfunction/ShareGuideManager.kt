/*
 * Decides when to show a share-guide bubble in a live room and when to hide it again. Bus events
 * arrive through ShareGuideManagerEventBinder, which init binds and release unbinds, and the
 * handlers update the shared flags subscribed, hadShowBubble and countDown. A chat keyword from a
 * subscribed viewer, or each tick of a love-gather timer, reaches checkShareState. That method
 * posts ShowShareBubbleViewEvent(true) only while the anchor is live, the screen is portrait and
 * no bubble has been shown. beginBubbleCountDown then starts a one-second ticker that hides the
 * bubble when its count runs out, and leaving the channel or losing video hides the bubble and
 * allows it to show again.
 */
package com.yy.mobile.ui.basicfunction

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.config.Temp
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onGetUserLiveContext_EventArgs
import com.yy.mobile.livebizwrapper.events.SendMessageTriggerShareEvent
import com.yy.mobile.livebizwrapper.guideview.event.ShowShareBubbleViewEvent
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelState
import com.garvato.core.media.IMediaCoreForAudience
import com.garvato.core.share.ShareFrom
import com.garvato.core.share.ShareTriggerType
import com.garvato.core.share.bean.LoveGatherInfo
import com.garvato.core.share.bean.ShareBubbleInfo
import com.garvato.core.subscribe.ISubscribeCore
import com.bratevik.utils.FP
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class ShareGuideManager : EmptyEventCompat() {
    /**
     * Gates chat-keyword triggers; it is set from subscribe results and batch follow queries, and
     * release leaves it unchanged.
     */
    var subscribed: Boolean = false
    private var countDownTimer: Disposable? = null
    private var guideTimer: Disposable? = null
    private var loveGatherTimer: Disposable? = null
    /**
     * Becomes true only in beginBubbleCountDown and returns to false on channel leave, no video,
     * or release; while it is true, checkShareState posts nothing.
     */
    var hadShowBubble: Boolean = false
    /**
     * Seconds left before a shown bubble hides; it is 0 whenever no countdown is running.
     */
    var countDown: Int = 0
    /**
     * True when love-gather info arrived while bubbleInfo.commondTrigger was -1;
     * lastLoveGatherInfo keeps that info.
     */
    var loveGatherPending: Boolean = false
    var lastLoveGatherInfo: LoveGatherInfo? = null
    var shareFrom: ShareFrom? = null
    private var isLandscape: Boolean = false

    var eventBinder: ShareGuideManagerEventBinder? = null
    private val disposables = CompositeDisposable()

    private fun isShareEligible(): Boolean {
        // && binds tighter than ||, so LIVE also needs the scene check while OWNER and PREVIEW
        // pass on their own; a null shareFrom gives false.
        return this.shareFrom === ShareFrom.LIVE && isEnableShowShareGuide || this.shareFrom === ShareFrom.OWNER || this.shareFrom === ShareFrom.PREVIEW
    }

    private fun fetchData() {
        // Runs only for an eligible source and a logged-in user, and passes the current uid and a
        // one-element list holding the top-mic uid to ISubscribeCore.cancelSubscribeUids.
        if (isShareEligible() && LoginUtil.isLogined()) {
            val topMicUid = ChannelApi.Factory.get().currentTopMicId
            val list = ArrayList<Long>()
            list.add(topMicUid)
            CoreFactory.getCore(ISubscribeCore::class.java).cancelSubscribeUids(LoginUtil.getCurrentUid(), list)
        }
        MLog.info(TAG, "fetchData shareFrom:$shareFrom")
    }

    private val keywords: List<String>
        get() = if (bubbleInfo.wordTrigger.length > 0) {
            bubbleInfo.wordTrigger.split("\\|".toRegex())
        } else ArrayList<String>()

    private val isAnchorLiving: Boolean
        get() {
            val topMicUid: Long = ChannelApi.Factory.get().currentTopMicId
            MLog.info(TAG, "isAnchorLiving uid:$topMicUid")
            // Live means a positive top-mic uid plus either a video codec above 0 or the
            // In_Channel state.
            return topMicUid > 0 && isAudienceInChannel
        }

    private val isEnableShowShareGuide: Boolean
        get() {
            val room = ViewingRoomApi.Factory.getViewingRoomApi().currentScene
            MLog.info(TAG, "isEnableShowShareGuide scene:$room")
            // Scenes are compared by identity against three values; the business id "party"
            // enables the guide whatever the scene.
            return room === BaseViewScene.GENERAL || room === BaseViewScene.BASIC || room === BaseViewScene.ENTERTAINMENT || "party" == Temp.getCurrentBusinessId()
        }

    private val isAudienceInChannel: Boolean
        get() {
            val codec = CoreFactory.getCore(IMediaCoreForAudience::class.java).videoCodec
            val channelLinkCore = ChannelApi.Factory.get()
            return codec > 0 || channelLinkCore.channelState == ChannelState.In_Channel
        }

    private fun resetTimer() {
        MLog.info(TAG, "resetTimer $countDown")
        // Disposing and nulling the ticker lets startCountDown build a fresh one next time.
        RxUtils.dispose(countDownTimer)
        countDownTimer = null
        countDown = 0
    }

    private fun startCountDown() {
        countDown = 5
        // An already running ticker is kept and only its count is refilled to 5, so a second call
        // extends the visible time instead of adding a second timer.
        if (countDownTimer == null || countDownTimer!!.isDisposed) {
            countDownTimer = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    Consumer { l: Long? ->
                        if (countDown > 0) {
                            // With a count of 5, the first five one-second ticks bring it to 0 and
                            // the sixth, about 6 s after start, hides the bubble; that call's
                            // resetTimer disposes this ticker.
                            countDown--
                            return@Consumer
                        }
                        hideShareBubbleView()
                    },
                    RxUtils.errorConsumer(TAG, "FollowGuideShowTimer:  count down timer error !")
                )
        }
    }


    fun onChatWordSent(word: String) {
        val words = keywords
        // Needs the whole message to match one keyword exactly, and the viewer must be subscribed.
        if (!words.isEmpty() && words.contains(word) && subscribed) {
            checkShareState(ShareTriggerType.CHAT)
        }
    }

    fun onSubscribeResult(event: ISubscribeClient_onSubscribeResult_EventArgs) {
        val topMicUid = ChannelApi.Factory.get().currentTopMicId
        val uid = event.anchorUid
        // Only a result for the current nonzero top-mic uid sets subscribed; this handler never
        // sets it back to false.
        if (topMicUid != 0L && uid == topMicUid) {
            subscribed = true
        }
        MLog.info(TAG, "onSubscribeResult $subscribed")
    }

    fun hasVideoStreamNotify(event: HasVideoStreamEvent) {
        MLog.info(TAG, "hasVideoStreamNotify called with: event = [$event]")
        // Waits 500 ms, then runs fetchData on the main thread; the subscription is kept in
        // disposables so release cancels a pending run.
        disposables.add(Flowable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
            Consumer { l: Long? ->
                fetchData()
            },
            RxUtils.errorConsumer(TAG)))
    }

    fun setLandscape(landscape: Boolean) {
        isLandscape = landscape
    }

    fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess")
    }

    fun onQueryBookAnchorBatchResult(event: IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
        val uid = event.uid
        val idStatusMap = event.bookStatusMap
        val topMicUid = ChannelApi.Factory.get().currentTopMicId
        MLog.debugWithObject(TAG, "onQueryBookAnchorBatchResult: uid=%s, anchorUid=%s", uid, topMicUid)
        // Applies only to the current user's own query with a non-empty map, and only when that
        // user is not the top mic. The entry keyed by the top-mic uid decides subscribed; if no
        // key matches, the flag keeps its value.
        if (uid != 0L && uid == LoginUtil.getCurrentUid() && !FP.empty(idStatusMap) && uid != topMicUid) {
            for ((key, value) in idStatusMap) {
                if (key == topMicUid) {
                    if (value) {
                        MLog.info(TAG, "onQueryBookAnchorBatchResult: 已关注")
                        subscribed = true
                    } else {
                        MLog.info(TAG, "onQueryBookAnchorBatchResult: 没有关注")
                        subscribed = false
                    }
                    break
                }
            }
        }
    }

    fun release() {
        MLog.info(TAG, "release")
        // clear disposes pending delays but keeps the container usable for a later init.
        disposables.clear()
        RxUtils.dispose(guideTimer)
        RxUtils.dispose(loveGatherTimer)
        hadShowBubble = false
        loveGatherPending = false
        resetTimer()
        // A fresh ShareBubbleInfo drops the keywords and the love-gather trigger; subscribed,
        // shareFrom and lastLoveGatherInfo keep their values.
        bubbleInfo = ShareBubbleInfo()
        onEventUnBind()
    }

    /**
     * wordTrigger feeds keywords, and commondTrigger selects love-gather handling: 1 runs the
     * timer and -1 defers it as pending.
     */
    var bubbleInfo: ShareBubbleInfo = ShareBubbleInfo()

    fun hideShareBubbleView() {
        MLog.info(TAG, "hiddenShareBubbleView")
        resetTimer()
        RxBus.getDefault().post(ShowShareBubbleViewEvent(false))
    }

    fun beginBubbleCountDown() {
        // Marks the bubble as shown, so checkShareState stops posting, and starts the 5-second
        // hide countdown.
        startCountDown()
        hadShowBubble = true
    }

    private fun triggerLoveGather(loveGatherInfo: LoveGatherInfo) {
        MLog.info(TAG, "triggerLoveGather info:$loveGatherInfo")
        if (1 == bubbleInfo.commondTrigger) {
            val remainTime = loveGatherInfo.remainTime
            // Only info with at least 11 seconds remaining starts a timer, so a remainTime of 10
            // does nothing; any earlier love-gather timer is disposed first.
            if (remainTime >= LOVE_GATHER_COUNTDOWN_SECONDS) {
                RxUtils.dispose(loveGatherTimer)
                // emits the countdown values 11 down to 0
                loveGatherTimer = Observable.interval(0L, 1L, TimeUnit.SECONDS).take(LOVE_GATHER_COUNTDOWN_SECONDS + 1)
                    .map { aLong: Long -> LOVE_GATHER_COUNTDOWN_SECONDS - aLong }.onTerminateDetach()
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        Consumer { aLong: Long ->
                            MLog.info(TAG, "mActLoveGatherTimer show now")
                            // Each of the 12 ticks, at 0 through 11 s, calls checkShareState, so
                            // the bubble can appear on any tick once its conditions hold;
                            // hadShowBubble blocks repeats.
                            checkShareState(ShareTriggerType.ACT_LOVE_GATHER)
                        },
                        RxUtils.errorConsumer(TAG)
                    )
            }
        }
    }

    fun init(shareFrom: ShareFrom) {
        // Events are bound before fetchData so later events reach this instance; a repeated init
        // reuses the existing binder.
        onEventBind()
        this.shareFrom = shareFrom
        this.fetchData()
        MLog.info(TAG, "init $countDown type:${shareFrom.name}")
    }

    fun onLoveGatherInfo(loveGatherInfo: LoveGatherInfo) {
        MLog.info(TAG, "parseActLoveGatherInfo mShareBubbleInfo:$bubbleInfo")
        lastLoveGatherInfo = loveGatherInfo
        // With -1 the info is parked as pending. Otherwise it triggers at once in portrait, and in
        // landscape it is dropped with the pending flag unchanged.
        if (bubbleInfo.commondTrigger == -1) {
            loveGatherPending = true
        } else if (!isLandscape) {
            loveGatherPending = false
            triggerLoveGather(loveGatherInfo)
        }
    }

    private fun checkShareState(shareTriggerType: ShareTriggerType) {
        MLog.info(TAG, "checkShareState type:$shareTriggerType hadShowBubble:$hadShowBubble mIsLandscape:$isLandscape")
        // Posts a show request only; hadShowBubble is not set here, so repeated triggers keep
        // posting until beginBubbleCountDown runs.
        if (!hadShowBubble && isAnchorLiving && !isLandscape) {
            RxBus.getDefault().post(ShowShareBubbleViewEvent(true))
        }
    }

    fun onSendMessageTriggerShare(event: SendMessageTriggerShareEvent) {
        MLog.info(TAG, "sendMessageTriggerShare :" + event.msg)
        // Empty messages are ignored before keyword matching.
        if (FP.empty(event.msg)) {
            return
        }
        onChatWordSent(event.msg)
    }

    fun onLeaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "leaveCurrentChannel")
        hideShareBubbleView()
        // Clearing the flag after hiding lets a later trigger show the bubble again.
        hadShowBubble = false
    }

    fun onNoVideoStream(event: NoVideoStreamEvent) {
        MLog.info(TAG, "onNoVideoStreamEvent: ")
        hideShareBubbleView()
        hadShowBubble = false
    }

    fun onGetUserLiveContext(event: IMobileLiveClient_onGetUserLiveContext_EventArgs) {
        MLog.info(
            TAG, "onGetUserLiveContext/result=" + event.result +
                    " cid =" + event.cid + " sid=" + event.sid + " ts=" + event.ts
        )
        // Each live-context result re-runs init with PREVIEW, replacing any earlier shareFrom.
        init(ShareFrom.PREVIEW)
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across bind and unbind cycles.
        if (eventBinder == null) {
            eventBinder = ShareGuideManagerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    companion object {
        const val TAG = "ShareGuideManager"
        const val HIDE_COUNTDOWN_SECONDS = 5
        const val LOVE_GATHER_COUNTDOWN_SECONDS = 11L
        const val TYPE_LOVE_GATHER = 1

        /**
         * The shared instance is created under a lock on first access to INSTANCE; the public
         * constructor still allows separate instances.
         */
        private val instanceLazy: Lazy<ShareGuideManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ShareGuideManager() }
        val INSTANCE: ShareGuideManager by instanceLazy
    }
}
