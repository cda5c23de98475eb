/*
 * Drives a timed follow prompt in a live channel, and does so only when the
 * FollowHightlightGuideAbTest kind is enabled. At construction it fetches a list of
 * FollowHighlight configs over HTTP, mirrors UI visibility state, restores today's display count
 * and guided anchor uids from shared preferences, and binds bus events through
 * FollowHighlightGuideCoreImplEventBinder. Joining a channel subscribes to ChannelEventNotify
 * broadcasts. A notify whose name matches a config's scene copies that config's limits into
 * fields, then either shows the guide at once or sets pendingShow. A one-second interval timer
 * retries pending shows, hides the guide when its close tick arrives or the anchor is followed,
 * and stops itself when nothing is left to wait for. Showing and hiding are signalled by posting
 * ShowUnionFollowHighlightGuideEvent on RxBus and by setting the showing flag of a weakly held
 * FollowHighlightGuideView.
 */
package com.yy.mobile.livebasebiz.follow.core

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.duowan.mobile.livebasebiz.events.IChannelLinkClient_onAppendChannelMsg_EventArgs
import com.duowan.mobile.main.kinds.Kinds
import com.google.gson.Gson
import com.yy.android.sniper.api.event.EventBinder
import com.yy.ent.mobile.anchor.category.domain.pb.nano.ChannelEvent
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.livebasebiz.follow.FollowHighlightGuideView
import com.yy.mobile.livebasebiz.follow.abtest.FollowHightlightGuideAbTest
import com.yy.mobile.livebizwrapper.guideview.UnionFollowWrapper
import com.yy.mobile.livebizwrapper.guideview.event.CurrentChannelEventArgs
import com.yy.mobile.livebizwrapper.guideview.event.ShowUnionFollowHighlightGuideEvent
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowHighlight
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowHighlightConfigBean
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowHighlightGuideCore
import com.yy.mobile.livebizwrapper.guideview.guidelike.core.SceneEventVO
import com.yy.mobile.model.StateChangedEventArgs
import com.yy.mobile.model.StateChangedListener
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.ui.uidux.UiState
import com.yy.mobile.ui.uidux.UnionUiStore
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.SubscribeMessage
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.subscribe.ISubscribeCore
import com.garvato.core.subscribe.SubscribeProtocol
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * Anchors, meaning this device is connected as a live streamer, and viewers take separate paths.
 * Anchors are gated by how many subscribes arrived since the last event-start notify. Viewers are
 * gated by a per-day count, a list of anchors already guided and the time stayed in the channel.
 */
class FollowHighlightGuideCoreImpl : AbstractBaseCore(), IFollowHighlightGuideCore {


    companion object {
        const val TAG = "FollowHighlightGuideCoreImpl"
        //存储相关
        const val PREFS_NAME = "GUIDE_SHOW_MODULE_ATTENTION"
        /**
         * Stored as "day:count" using the day of year, for example "45:3"; saveDisplayCount writes
         * it and loadTodayDisplayCount reads it.
         */
        const val KEY_DISPLAY_COUNT = "key_user_display_follow_hightlight_count"

        /**
         * Stored as comma-joined anchor uids such as "101,202". It is written on leaving a channel
         * and emptied on the first load of a new day.
         */
        const val KEY_GUIDED_ANCHORS = "key_today_guided_hightlight_anchors"

    }

    private var eventBinder: EventBinder<FollowHighlightGuideCoreImpl>? = null
    private var highlightConfigs: List<FollowHighlight>? = null
    /**
     * Tick of the current interval timer, in seconds since it started. It is reset to 0 before a
     * restart so that guide times line up with the new ticks.
     */
    private var currentTimeInSecond = 0L
    private var todayGuideDisplayCount = 0  //限制亮点次数
    private var today = 0
    private var guideViewRef: WeakReference<FollowHighlightGuideView>? = null
    private var currentHighlight: FollowHighlight? = null
    private var timerDisposable: Disposable? = null
    /**
     * Stays 0 until the timer reaches maxTriggerTime, then jumps to maxTriggerTime;
     * hideHighlightGuide sets it back to 0.
     */
    private var stayedTime = 0
    private var triggerTime = 10
    private var minFansNum = 1
    /**
     * Largest triggerTime among the loaded configs; it stays 0 until the config request succeeds.
     */
    private var maxTriggerTime = 0
    /**
     * Mirrors UiState.isVisible from UnionUiStore; while it is true, none of the show checks pass.
     */
    private var isShowMEUiView = false
    /**
     * Set when a matching event arrived but the guide could not show yet; every timer tick retries
     * it.
     */
    private var pendingShow = false
    private var guideStartTime = 0L
    /**
     * Tick at which the visible guide is hidden; 0 means no close is scheduled.
     */
    private var guideEndTime = 0L
    /**
     * Counts SubscribeMessage channel messages since the last notify with enabled false; anchors
     * compare it with minFansNum.
     */
    private var curSubscribeCount = 0
    /**
     * Events delivered through CurrentChannelEventArgs, kept so they can be replayed once the
     * configs arrive.
     */
    private var ongoingEvents: List<SceneEventVO>? = null
    private var dayCountLimit = 5
    /**
     * Anchor uids this viewer has already been shown the guide for. The list lives in memory and
     * is persisted only by leaveCurrentChannel.
     */
    private var guidedAnchorIds = ArrayList<Long>()
    /**
     * Seconds a shown guide stays up before the timer hides it.
     */
    private var closeTime = 5
    /**
     * Holds the broadcast subscription and the follow requests; it is cleared on each channel join
     * and on leave.
     */
    private val disposables = CompositeDisposable()

    init {
        val followHightlightGuideAbTest = Kinds.of(FollowHightlightGuideAbTest::class.java)

        if (followHightlightGuideAbTest.isEnabled()) {
            // The request is asynchronous, so the response listener fills highlightConfigs later.
            // Channel notifies that arrive before then are dropped by handleChannelEvent, but
            // ongoing events are stored and replayed.
            RequestManager.getInstance().queryString(String.format("%s/%s", UnionFollowWrapper.getBaseUrl(), "haokanChannelBaseOpt/hightLightAttentionVO"),
                    CommonParamUtil.getRequestParams(), object : ResponseListener<String> {
                override fun onResponse(response: String) {
                    // A malformed body is logged and then treated as if no response had arrived.
                    val config: FollowHighlightConfigBean? = try {
                        Gson().fromJson<FollowHighlightConfigBean>(response, FollowHighlightConfigBean::class.java)
                    } catch (e: Exception) {
                        MLog.error(TAG, "parse error:", e)
                        null
                    }
                    if (config == null) {
                        return
                    }
                    MLog.info(TAG, config.toString())
                    // Only code 0 is accepted; any other code leaves the current configs in place.
                    if (config.code == 0) {
                        MLog.info(TAG, "hightLightAttentionVO complete")
                        highlightConfigs = config.data

                        // Replays any ongoing events that were received before the configs
                        // existed.
                        handleOngoingEvents()

                        if (highlightConfigs != null && highlightConfigs!!.isNotEmpty()) {
                            // Takes the maximum triggerTime, so configs with 10 and 30 give 30.
                            // The value only ever grows here.
                            for (i in highlightConfigs!!.indices) {
                                val highlight = highlightConfigs!![i]
                                if (highlight.triggerTime > maxTriggerTime) {
                                    maxTriggerTime = highlight.triggerTime
                                }
                            }
                        }
                    }
                }
            }, object : ResponseErrorListener {
                override fun onErrorResponse(error: RequestError) {
                    MLog.error(TAG, "error:", error)
                }
            })

            UnionUiStore.instance.dispatchState(UiState.Builder().build())
            UnionUiStore.instance.subscribe2(object : StateChangedListener<UiState> {
                override fun onStateChanged(args: StateChangedEventArgs<UiState>?) {
                    if (args != null) {
                        val state: UiState = args.state

                        MLog.info(TAG, "UI STATE -> " + state.isVisible)
                        isShowMEUiView = state.isVisible
                    }
                }

            })

            // The count is loaded before the anchors on purpose. On a new day,
            // loadTodayDisplayCount empties the stored anchor list, which loadGuidedAnchors then
            // reads back as empty.
            loadTodayDisplayCount()
            loadGuidedAnchors()
        }
    }

    /**
     * True while the mobile live core is connected; this decides between the anchor path and the
     * viewer path throughout.
     */
    private fun isStreaming(): Boolean {
        val mobileLiveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        return mobileLiveCore != null && mobileLiveCore.isConnected()
    }

    /**
     * Compares the channel template id with a fixed value; onJoinChannelSuccess uses the result to
     * decide whether a non-streaming user continues.
     */
    private fun isEntertainmentScene(): Boolean {
        val scene = ICoreManagerBase.getChannelLinkCore().templateId
        return scene == "16777217"
    }

    /**
     * 获取当前主播uid
     */
    private fun getCurrentTopMicId(): Long {
        return ICoreManagerBase.getChannelLinkCore().currentTopMicId
    }

    /**
     * Returns early only for a viewer who has used up today's allowance or has already seen this
     * anchor's guide. Otherwise it replaces any running timer, so only one interval runs at a
     * time.
     */
    private fun startTimer() {
        if (!isStreaming() && !canUserShowHighlight()) {
            return
        }
        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable!!.dispose()
        }
        // Emits 0 at once and then once a second; each tick is handled on the main thread.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    override fun accept(t: Long?) {
                        currentTimeInSecond = t!!


                        MLog.info(TAG, "timer: curTimeInSecond=" + currentTimeInSecond + ", guideEndTime=" + guideEndTime)


                        // Once the current anchor is followed, the guide is hidden and, through
                        // hideHighlightGuide, the timer is stopped too.
                        if (LoginUtil.isLogined()) {
                            //                        检测用户关注后隐藏
                            val hasFollowed = ICoreManagerBase.getCore(ISubscribeCore::class.java).isBookedAnchor(getCurrentTopMicId())
                            if (hasFollowed) {
                                MLog.info(TAG, "has followed -> disposed")
                                hideHighlightGuide()
                                return
                            }
                        }



                        // With no anchor on the top mic and an unconnected live core, the rest of
                        // this tick is skipped, but the timer keeps running.
                        if (getCurrentTopMicId() == 0L) {
                            val mobileLiveCore = ICoreManagerBase.getCore(IMobileLiveCore::class.java)
                            if (mobileLiveCore != null && !mobileLiveCore.isConnected()) {
                                MLog.info(TAG, "currentTopMicId == 0L && no streaming")
                                return
                            }
                        }



                        // Example: with maxTriggerTime 30, stayedTime stays 0 for ticks 0 to 29
                        // and becomes 30 at tick 30. From then on, canUserShowHighlightNow passes
                        // the stay check for any triggerTime up to 30.
                        if (currentTimeInSecond >= maxTriggerTime && stayedTime == 0) {
                            stayedTime = maxTriggerTime
                        }

                        // Example: a guide shown at tick 12 with closeTime 5 gets guideEndTime 17
                        // and is hidden on tick 17. The non-zero check stops a guide with no
                        // scheduled close from being hidden at once.
                        if (guideViewRef != null
                                && guideViewRef!!.get() != null
                                && guideViewRef!!.get()!!.showing
                                && currentTimeInSecond >= guideEndTime
                                && guideEndTime != 0L) {
                            MLog.info(TAG, "time to dismiss & dispose")
                            hideHighlightGuide()
                        }

                        // Anchors retry with canAnchorShowHighlight; viewers need both the daily
                        // allowance and the stay and visibility checks.
                        if (pendingShow) {
                            if (isStreaming()) {
                                if (canAnchorShowHighlight()) {
                                    showHighlightGuide()
                                }
                            } else {
                                if (canUserShowHighlight() && canUserShowHighlightNow()) {
                                    showHighlightGuide()
                                }
                            }
                        }

                        // Stops the timer once three things hold: the stay threshold is reached,
                        // no close tick is pending, and there is no pending show waiting behind
                        // the visible UI state. A later event starts a fresh timer through
                        // startTimer.
                        if (stayedTime >= maxTriggerTime && guideEndTime == 0L && !(pendingShow && isShowMEUiView) && timerDisposable != null) {
                            timerDisposable?.dispose()
                            timerDisposable = null
                        }
                    }
                })
    }

    /**
     * Every config whose scene equals the event name is applied in list order. When two configs
     * match, the later one's limits are the ones left in the fields.
     */
    private fun handleChannelEvent(eventName: String) {
        MLog.info(TAG, "handleChannelEvent: " + eventName)

        if (highlightConfigs == null || highlightConfigs!!.isEmpty()) {
            MLog.info(TAG, "highLightConfig is null")
            return
        }
        for (i in highlightConfigs!!.indices) {
            var highlight: FollowHighlight? = highlightConfigs!![i]
            if (highlight == null) {
                MLog.info(TAG, "FollowHighlight is null")
            } else if (TextUtils.equals(highlight.scene, eventName)) {
                MLog.info(TAG, "trigger successful ,event is" + eventName)
                if (isStreaming()) {
                    onAnchorHighlight(highlight)
                } else {
                    onUserHighlight(highlight)
                }
            }
        }
    }

    /**
     * Copies the config's limits into the shared fields that the can checks and the timer read.
     */
    private fun onAnchorHighlight(highlight: FollowHighlight) {
        currentHighlight = highlight
        triggerTime = highlight.triggerTime
        minFansNum = highlight.minFansNum
        closeTime = highlight.closeTime
        dayCountLimit = highlight.dayCountLimit

        MLog.info(TAG, "onAnchorHighlight: " + highlight)

        // Reset so that a show made right after startTimer, before the first tick arrives, starts
        // at 0. Its guideEndTime then matches the new timer's ticks.
        currentTimeInSecond = 0

        startTimer()

        if (canAnchorShowHighlight()) {
            showHighlightGuide()
        } else {
            pendingShow = true
        }
    }

    /**
     * Passes when isShowMEUiView is false, no guide is showing, and curSubscribeCount is at least
     * minFansNum. For example, 3 subscribes against minFansNum 3 pass, while 2 do not.
     */
    private fun canAnchorShowHighlight(): Boolean {
        val v = !isShowMEUiView
                && !(guideViewRef != null && guideViewRef!!.get() != null && guideViewRef!!.get()!!.showing)
                && curSubscribeCount >= minFansNum


        MLog.info(TAG, "canAnchorShowHightlight: $v, isShowMEUiView=$isShowMEUiView, guideView?.get()?.isShowing=${guideViewRef?.get()?.showing}, curSubscribeCount=$curSubscribeCount, minFansNum=$minFansNum")


        return v
    }

    private fun onUserHighlight(highlight: FollowHighlight) {
        currentHighlight = highlight
        triggerTime = highlight.triggerTime
        minFansNum = highlight.minFansNum
        closeTime = highlight.closeTime
        dayCountLimit = highlight.dayCountLimit

        MLog.info(TAG, "onUserHighlight: " + highlight)

        // The fields above are updated even while streaming, but the viewer path stops here.
        if (isStreaming()) {
            return
        }

        // Crossing into a new day reloads the persisted count and anchor list, in this order so
        // that the day reset empties both.
        if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != today) {
            loadTodayDisplayCount()
            loadGuidedAnchors()
        }

        if (!canUserShowHighlight()) {
            return
        }

        // The timer is restarted only when none is running, so an existing timer keeps its tick
        // count and stayedTime.
        if (canUserShowHighlightNow()) {
            if (timerDisposable != null) {
                if (timerDisposable!!.isDisposed) {
                    currentTimeInSecond = 0
                    startTimer()
                }
            } else {
                currentTimeInSecond = 0
                startTimer()
            }

            showHighlightGuide()
        } else {
            pendingShow = true
        }
    }

    /**
     * Also false when the current top-mic uid is already in guidedAnchorIds, which
     * showHighlightGuide fills for viewers.
     */
    private fun canUserShowHighlight(): Boolean {
        // -1 means no daily limit. With a limit of 5 no further show is allowed once the count
        // reaches 5.
        val hasReachedLimit = dayCountLimit != -1 && todayGuideDisplayCount >= dayCountLimit
        val hasGuidedThisAnchor = guidedAnchorIds.contains(getCurrentTopMicId())

        val v = !(hasReachedLimit || hasGuidedThisAnchor)


        MLog.info(TAG, "canUserShowHighlight: $v, dayCountLimit=$dayCountLimit, todayGuideDisplayCount=$todayGuideDisplayCount, hasGuidedThisAnchor=$hasGuidedThisAnchor")
        return v
    }

    /**
     * stayedTime is either 0 or maxTriggerTime. So when triggerTime is positive, this passes only
     * after the timer has reached maxTriggerTime.
     */
    private fun canUserShowHighlightNow(): Boolean {
        val v = !isShowMEUiView
                && !(guideViewRef != null && guideViewRef!!.get() != null && guideViewRef!!.get()!!.showing)
                && stayedTime >= triggerTime

        MLog.info(TAG, "canUserShowHighlightNow: $v, isShowMEUiView=$isShowMEUiView, guideView?.get()?.isShowing=${guideViewRef?.get()?.showing}, stayedTime=$stayedTime, triggerTime=$triggerTime")

        return v
    }

    private fun showHighlightGuide() {
        MLog.info(TAG, "showing highlight guide")

        guideStartTime = currentTimeInSecond
        guideEndTime = guideStartTime + closeTime
        // This view flag is what the can checks and the timer read to tell that a guide is up.
        guideViewRef?.get()?.showing = true
        RxBus.getDefault().post(ShowUnionFollowHighlightGuideEvent(true))

        pendingShow = false

        // Viewer bookkeeping: the anchor is marked as guided and the stored count grows by one, so
        // 2 becomes "day:3" and counts against dayCountLimit. A statistic event with empty
        // properties is then sent.
        if (!isStreaming()) {
            guidedAnchorIds.add(getCurrentTopMicId())
            saveDisplayCount(todayGuideDisplayCount + 1)
            val properties = LinkedHashMap<String, String>()
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic("51001", "0140", properties)
        }
    }

    /**
     * Also stops the timer and clears stayedTime, so a later viewer show must wait for
     * maxTriggerTime again on a fresh timer.
     */
    private fun hideHighlightGuide() {
        MLog.info(TAG, "hiding highlight guide")
        RxBus.getDefault().post(ShowUnionFollowHighlightGuideEvent(false))
        guideViewRef?.get()?.showing = false
        guideStartTime = 0L
        guideEndTime = 0L
        timerDisposable?.dispose()
        timerDisposable = null
        stayedTime = 0
    }

    /**
     * Every appended channel message arrives here, but only SubscribeMessage instances raise the
     * count.
     */
    fun onSubscribeChannel(subscribeChannel: IChannelLinkClient_onAppendChannelMsg_EventArgs) {
        if (!Kinds.of(FollowHightlightGuideAbTest::class.java).isEnabled()) return
        if (subscribeChannel.message is SubscribeMessage) {
            curSubscribeCount++
            MLog.info(TAG, "onSubscribeChannel, curSubscribeCount=$curSubscribeCount")
        }
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        val isAbTestEnabled = Kinds.of(FollowHightlightGuideAbTest::class.java).isEnabled()

        MLog.info(TAG, "onJoinChannelSuccess, FollowHightlightGuideAbTest switch is " + isAbTestEnabled)

        if (!isAbTestEnabled) {
            return
        }


        // Outside the entertainment template, the join is ignored when a live core exists and is
        // not connected. A connected streamer continues in any template.
        if (!isEntertainmentScene()) {
            val mobileLiveCore = ICoreManagerBase.getCore(IMobileLiveCore::class.java)
            if (mobileLiveCore != null && !mobileLiveCore.isConnected()) {
                MLog.info(TAG, " scene != BaseViewScene.ENTERTAINMENT")
                return
            }
        }

        // Clears the previous channel's broadcast subscription first, so notifies are not handled
        // twice.
        disposables.clear()
        disposables.add(CoreFactory.getEntCore().registerBroadcast(ChannelEvent.ChannelEventNotify::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ChannelEvent.ChannelEventNotify> { channelNotify ->
                    MLog.info(TAG, "receiver channelNotify " + channelNotify?.eventName + " " + channelNotify?.enabled)
                    handleChannelEventNotify(channelNotify)
                }, Consumer<Throwable> { throwable -> MLog.error(TAG, "registerChannelEventNotify throwable = " + throwable) }))

        // Viewers start counting stay time on join; anchors start their timer only when an event
        // matches.
        if (!isStreaming()) {
            startTimer()
        }
    }

    /**
     * Needs both the configs and the stored events. It is called from the config response and from
     * receivedOngoingEvents, and only a call made once both exist does any work.
     */
    private fun handleOngoingEvents() {
        MLog.info(TAG, "handleOngosingEvents")
        if (!Kinds.of(FollowHightlightGuideAbTest::class.java).isEnabled()) {
            return
        }
        if (highlightConfigs == null || ongoingEvents == null || ongoingEvents!!.isEmpty()) {
            return
        }
        for (i in ongoingEvents!!.indices) {
            // Only entries with an eventUser and a non-empty event name are passed to
            // handleChannelEvent.
            if (ongoingEvents!![i].eventUser != null) {
                if (!TextUtils.isEmpty(ongoingEvents!![i].event)) {
                    handleChannelEvent(ongoingEvents!![i].event)
                }
            }
        }
    }

    private fun handleChannelEventNotify(channelNotify: ChannelEvent.ChannelEventNotify?) {
        MLog.info(TAG, "handleChannelEventNotify: " + channelNotify)
        if (channelNotify == null) {
            return
        }

        // With enabled set, matching goes on only for a streaming anchor who already meets
        // canAnchorShowHighlight.
        if (channelNotify.enabled) {
            MLog.info(TAG, "eventEnd: curSubscribeCount=$curSubscribeCount, minFansNum=$minFansNum")
            if (isStreaming() && canAnchorShowHighlight()) {
                handleChannelEvent(channelNotify.eventName)
            }
        } else {
            MLog.info(TAG, "eventStart")
            if (channelNotify.user == null) {
                MLog.info(TAG, "eventUser is null")
                return
            }
            // A notify with enabled false and a user resets the subscribe count before viewers are
            // matched.
            curSubscribeCount = 0

            if (!isStreaming() && canUserShowHighlight()) {
                handleChannelEvent(channelNotify.eventName)
            }
        }
    }

    fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "leaveCurrentChannel")
        if (!Kinds.of(FollowHightlightGuideAbTest::class.java).isEnabled()) {
            return
        }
        // Joined into a string such as "101,202", the form that loadGuidedAnchors splits.
        saveGuidedAnchors(guidedAnchorIds.joinToString(","))
        // hideHighlightGuide already disposes the timer and resets the guide window; the steps
        // after it clear the pending show, the config in use, the subscriptions and the view
        // reference.
        hideHighlightGuide()
        pendingShow = false
        currentHighlight = null
        timerDisposable?.dispose()
        disposables.clear()
        guideViewRef = null
    }

    /**
     * Only a successful follow of the current top-mic anchor hides the guide.
     */
    fun onSubscribeResult(event: ISubscribeClient_onSubscribeResult_EventArgs) {
        MLog.info(TAG, "onSubscribeResult:anchorUid = %s ,success = %s", event.anchorUid, event.isSuccess)
        if (event.isSuccess && event.anchorUid == getCurrentTopMicId()) {
            hideHighlightGuide()
        }
    }

    /**
     * A null or empty event list keeps the events stored earlier.
     */
    fun receivedOngoingEvents(args: CurrentChannelEventArgs) {
        MLog.info(TAG, "receivedOngoingEvents: args=" + args.events)
        if (args.events != null && args.events!!.isNotEmpty()) {
            ongoingEvents = args.events
            handleOngoingEvents()
        }
    }

    /**
     * The view is built with the anchor, config and subscribe count as they are now, and held
     * weakly so this core does not keep it alive. Its showing flag is the shared visibility state.
     */
    override fun createHighlightView(context: Context): View? {
        guideViewRef = WeakReference(FollowHighlightGuideView(context, getCurrentTopMicId(), currentHighlight, curSubscribeCount))
        guideViewRef?.get()?.updateFloatText()
        return guideViewRef?.get()
    }

    /**
     * Subscribes to the book-anchor response for uid and shows a toast with the outcome. The
     * subscription goes into disposables, which join and leave clear.
     */
    override fun setHighlightUid(uid: Long) {
        disposables.add(CoreFactory.getCore(ISubscribeCore::class.java).getBookAnchorRsp(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<SubscribeProtocol.BookAnchorRsp> { bookAnchorRsp ->
                    if (bookAnchorRsp.isSuccess()) {
                        SingleToastUtil.showToast("关注成功")
                    } else {
                        SingleToastUtil.showToast(bookAnchorRsp.timeoutMessage)
                    }
                }, Consumer<Throwable> { throwable ->
                    SingleToastUtil.showToast("关注失败")
                    MLog.error("UnionFollowDialog", "关注失败" + throwable)
                }))
    }

    /**
     * Loads the anchor icon only for a viewer whose detail request for the current top-mic uid
     * succeeded.
     */
    fun onRequestDetailUserInfo(busEventArgs: IUserClient_onRequestDetailUserInfo_EventArgs) {
        MLog.info(TAG, "onRequestDetailUserInfo: " + busEventArgs)
        var uid = busEventArgs.uid
        var userInfo = busEventArgs.userInfo

        if (busEventArgs.error == null && userInfo != null) {
            if (uid > 0) {
                if (uid == getCurrentTopMicId() && !isStreaming()) {
                    guideViewRef?.get()?.loadAnchorIcon(userInfo)
                }
            }
        }
    }

    private fun saveGuidedAnchors(guidedAnchors: String) {
        SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), PREFS_NAME, 0).edit()
                .putString(KEY_GUIDED_ANCHORS, guidedAnchors)
                .apply()
    }

    /**
     * Stamps today and replaces the in-memory list with the stored one.
     */
    private fun loadGuidedAnchors() {
        today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val guidedAnchors = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), PREFS_NAME, 0).getString(KEY_GUIDED_ANCHORS, "")
        guidedAnchorIds.clear()
        if (!TextUtils.isEmpty(guidedAnchors)) {
            val anchorStrings = guidedAnchors!!.split(",")
            for (anchor in anchorStrings) {
                guidedAnchorIds.add(anchor.toLong())
            }
        }
    }

    /**
     * 获取今天已经展示的亮点引导次数
     */
    private fun loadTodayDisplayCount() {
        today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val dispalyCountInfo = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), PREFS_NAME, 0).getString(KEY_DISPLAY_COUNT, "")
        // A stored value for today restores the count, so "45:3" on day 45 gives 3. A different
        // day stores "today:0" and empties the anchor list, so "45:3" on day 46 becomes "46:0". A
        // missing or malformed value also stores "today:0".
        if (dispalyCountInfo != null && dispalyCountInfo.isNotEmpty()) {
            val split = dispalyCountInfo.split(":")

            if (split.size == 2) {
                val todayStr = split[0]
                val todayInt = Integer.parseInt(todayStr)
                if (todayInt == today) {
                    val value = Integer.parseInt(split[1])
                    todayGuideDisplayCount = value
                } else {
                    saveDisplayCount(0)
                    saveGuidedAnchors("")
                }
            } else {
                saveDisplayCount(0)
            }
        } else {
            saveDisplayCount(0)
        }
    }

    /**
     * Updates memory and preferences together; apply writes asynchronously.
     */
    private fun saveDisplayCount(value: Int) {
        todayGuideDisplayCount = value
        SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), PREFS_NAME, 0).edit()
                .putString(KEY_DISPLAY_COUNT, "$today:$value")
                .apply()
    }

    /**
     * Kotlin runs init blocks in order, so events are bound only after the first block's setup.
     */
    init {
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused on later binds.
        if (eventBinder == null) {
            eventBinder = FollowHighlightGuideCoreImplEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
