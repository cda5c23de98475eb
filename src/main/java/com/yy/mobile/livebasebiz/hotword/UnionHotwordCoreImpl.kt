/*
 * Drives the in-room hotword bubble for entertainment rooms. On joining a channel it fetches a
 * bubble config and the channel's scene status, fills per-scene word lists and starts a one-second
 * timer. The timer tries a bubble at once, at 60 seconds and then every 20 seconds. Which list is
 * used comes from two digit-packed integers that channel-scene broadcasts, the active plugin and
 * highlight-moment calls each update in their own decimal digit, and computeSceneState folds them
 * into a two-digit key. Shown bubbles are posted on RxBus or parked for getBubbleEvent, and
 * separately it republishes whether the outside hotword strip should show, with the current
 * labels, through a BehaviorSubject.
 */
package com.yy.mobile.livebasebiz.hotword

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.main.kinds.Kinds
import com.yy.ent.mobile.interactive.domain.pb.nano.HotWordsBubble
import com.yy.mobile.RxBus
import com.yy.mobile.basicliveapi.entity.LiveBizType
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebasebiz.hotword.abtest.HotwordAbTest
import com.yy.mobile.livebizwrapper.chatinput.event.IChatEmotionClient_onGetSpeechList_EventArgs
import com.yy.mobile.livebizwrapper.guideview.UnionFollowWrapper
import com.yy.mobile.livebizwrapper.guideview.event.OutsideSwitchButtonStatusEvent
import com.yy.mobile.livebizwrapper.guideview.event.ScreenPortraitChangeEvent
import com.yy.mobile.livebizwrapper.guideview.event.ShowOutSizeHotWordEvent
import com.yy.mobile.livebizwrapper.guideview.event.ShrinkBtnEvent
import com.yy.mobile.livebizwrapper.hotword.ChannelSceneState
import com.yy.mobile.livebizwrapper.hotword.ConfigData
import com.yy.mobile.livebizwrapper.hotword.HighLightMomentType
import com.yy.mobile.livebizwrapper.hotword.HotwordBubbleConfig
import com.yy.mobile.livebizwrapper.hotword.HotwordBubbleEvent
import com.yy.mobile.livebizwrapper.hotword.IUnionHotwordCore
import com.yy.mobile.livebizwrapper.hotword.UnionHotwordWrapper
import com.yy.mobile.livebizwrapper.hotword.RealChannelSceneState
import com.yy.mobile.livebizwrapper.hotword.RealHotwordConfigData
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore
import com.yy.mobile.http.DefaultRequestParam
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.model.StateChangedListener
import com.yy.mobile.plugin.livebasebiz.chatinput.hotword.HotWordManager
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.StreamBuzInfoChangeEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder
import com.yy.mobile.ui.uidux.HotWordBubbleState
import com.yy.mobile.ui.uidux.UnionBubbleStore
import com.yy.mobile.ui.widget.labelView.Label
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.mobilelive.IMobileLiveCore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import kotlin.random.Random
import tv.athena.util.common.ScreenUtils
import java.util.concurrent.TimeUnit

class UnionHotwordCoreImpl() : AbstractBaseCore(), IUnionHotwordCore {
    companion object {
        const val TAG = "UnionHotwordCoreImpl"

        /**
         * Serves both as the delay before the first scheduled bubble attempt and as the length of
         * the auto-hide countdown in setAutoHide; PERIOD_SECONDS is the retry step after that
         * delay.
         */
        const val COUNTDOWN_SECONDS = 60L
        const val PERIOD_SECONDS = 20L

        /**
         * These are the values computeSceneState can return that have word lists: tens digit is
         * the primary level (1 channel scene, 2 plugin, 3 highlight), ones digit the secondary
         * level.
         */
        const val SCENE_KEY_11 = 11
        const val SCENE_KEY_12 = 12
        const val SCENE_KEY_21 = 21
        const val SCENE_KEY_22 = 22
        const val SCENE_KEY_31 = 31
        const val SCENE_KEY_32 = 32
        const val SCENE_KEY_33 = 33

        /**
         * Live plugin ids that updateStateFromPlugin maps to secondary tens digit 2 (130) and 1
         * (104).
         */
        const val SCENE_ID_130 = 130L

        const val SCENE_ID_104 = 104L
    }

    /**
     * Set by setHotwordVisible; when false, tryShowBubble parks the event in bubbleEvent instead
     * of posting it.
     */
    private var bubbleContainerInit = false
    private var bubbleEvent: HotwordBubbleEvent? = null

    private var abTest: HotwordAbTest? = null
    private var configData: ConfigData? = null
    private var channelSceneState: ChannelSceneState? = null
    private var pollDisposable: Disposable? = null
    private var oneMinDisposable: Disposable? = null
    private var configDisposable: Disposable? = null
    /**
     * Bubbles shown since joining the channel; compared against maxPerEnter and reset on leave.
     */
    private var bubbleShownCount = 0
    /**
     * Mirrors UnionBubbleStore visibility; while true, tryShowBubble shows nothing.
     */
    private var outsideBubbleActive = false

    // Scene states packed by decimal digit: hundreds = highlight moment, tens = plugin, ones = channel scene
    private var primaryState = 0
    /**
     * Same digit layout as primaryState, but each digit holds a level: ones the broadcast
     * displayCount or joined scene type, tens 1 or 2 by plugin id, hundreds 1 to 3 by highlight
     * type.
     */
    private var secondaryState = 0

    /**
     * Keyed by scene key; only keys created in init accept words, because filling uses ?.add.
     */
    private var bubbleWordsByScene = mutableMapOf<Int, MutableList<String>>()

    /**
     * Turns true only once the timer passes 60 seconds; until then setHighLightType does not try a
     * bubble immediately.
     */
    private var bubbleEnabled = false
    /**
     * False in landscape: timer ticks keep counting but do nothing, so a 60-second mark reached in
     * landscape is only followed by the later 20-second steps.
     */
    private var countdownEnabled = true

    /**
     * Overwritten from config on join (default 2); the timer stops once bubbleShownCount equals
     * it.
     */
    private var maxPerEnter = 2
    /**
     * Words passed to setHotword; if the randomly picked word is in here, the attempt is dropped
     * rather than another word picked.
     */
    private val followUpWords = mutableListOf<String>()
    /**
     * String forms of the biz type codes, compared against mic 0's lianmaiType in
     * checkOutsideHotword.
     */
    private val liveBizTypes = listOf(LiveBizType.NORMAL_LIVE, LiveBizType.LUN_MIC, LiveBizType.LINK_MIC_FIRST, LiveBizType.LINK_MIC_SECOND, LiveBizType.SCREEN_CAPTURE)
            .map { it.getType().toString() }

    /**
     * A BehaviorSubject, so a late subscriber to labelsSubject gets the latest pair at once; the
     * Boolean is the checkOutsideHotword result.
     */
    private val outsideHotWordSource = BehaviorSubject.create<Pair<Boolean, List<Label>>>()

    private var lastSceneIndex = -1

    private var eventBinder: UnionHotwordCoreImplEventBinder? = null

    init {
        // The initial state is dispatched before subscribing.
        UnionBubbleStore.instance
                .dispatchState(HotWordBubbleState.Builder().build())
        // Tracks bubble visibility; each time it becomes hidden, the outside-hotword decision and
        // labels are re-posted as ShowOutSizeHotWordEvent.
        UnionBubbleStore.instance.subscribe2(StateChangedListener<HotWordBubbleState> {
            if (it != null) {
                MLog.debug(TAG, "MEBubble STATE -> ${it.state.isVisible}")
                outsideBubbleActive = it.state.isVisible
                if (!outsideBubbleActive) {
                    RxBus.getDefault().post(ShowOutSizeHotWordEvent(checkOutsideHotword() to HotWordManager.getInstance().getHotWordLabels()))
                }
            }
        })
        // Pre-creating lists defines which scene keys can ever get words; config entries whose
        // scenes*10+subScenes is not one of these seven are dropped.
        bubbleWordsByScene[SCENE_KEY_11] = ArrayList()
        bubbleWordsByScene[SCENE_KEY_12] = ArrayList()
        bubbleWordsByScene[SCENE_KEY_21] = ArrayList()
        bubbleWordsByScene[SCENE_KEY_22] = ArrayList()
        bubbleWordsByScene[SCENE_KEY_31] = ArrayList()
        bubbleWordsByScene[SCENE_KEY_32] = ArrayList()
        bubbleWordsByScene[SCENE_KEY_33] = ArrayList()
        // sceneType 1 sets the primary ones digit to 1 and the secondary ones digit to
        // displayCount; sceneType 2 clears both ones digits. The /10*10 keeps tens and hundreds,
        // e.g. primary 110 with type 1 becomes 111. Other types are ignored.
        CoreFactory.getEntCore().registerBroadcast(HotWordsBubble.BubbleContentScenes::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ notice ->
                    when (notice.sceneType) {
                        1 -> {
                            MLog.info(TAG, "BubbleContentScenes state = 1, type=" + notice.displayCount)

                            primaryState = primaryState / 10 * 10 + 1
                            secondaryState = secondaryState / 10 * 10 + notice.displayCount
                        }
                        2 -> {
                            MLog.info(TAG, "BubbleContentScenes state = 2")

                            primaryState = primaryState / 10 * 10
                            secondaryState = secondaryState / 10 * 10
                        }
                    }
                }, { MLog.info(TAG, "local: $it") })

        // combineLatest emits only after both event kinds have arrived at least once, then on
        // every later event of either kind, recomputing the pair each time.
        Observable.combineLatest(
                RxBus.getDefault().toObservable(IChatEmotionClient_onGetSpeechList_EventArgs::class.java),
                RxBus.getDefault().toObservable(HasVideoStreamEvent::class.java),
                { _, _ -> }
        ).map { checkOutsideHotword() to HotWordManager.getInstance().getHotWordLabels() }
                .subscribe({
                    outsideHotWordSource.onNext(it)
                }, RxUtils.errorConsumer(TAG))

        // Same pattern for stream list size and stream biz info changes.
        Observable.combineLatest(
                RxBus.getDefault().toObservable(VideoStreamListSizeChangeEvent::class.java),
                RxBus.getDefault().toObservable(StreamBuzInfoChangeEvent::class.java),
                { _, _ -> }
        ).subscribe({
            outsideHotWordSource.onNext(checkOutsideHotword() to HotWordManager.getInstance().getHotWordLabels())
        }, RxUtils.errorConsumer(TAG))
    }

    /**
     * Kotlin runs initializers and init blocks in declaration order, so eventBinder's null
     * initializer above has already run; placing this block above that declaration would let the
     * initializer null out the binder created here.
     */
    init {
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        // Reuses the existing binder, so rebinding after onEventUnBind goes through the same
        // instance.
        var binder = eventBinder
        if (binder == null) {
            binder = UnionHotwordCoreImplEventBinder()
            eventBinder = binder
        }
        binder.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.let {
            it.unBindEvent()
        }
    }

    /**
     * Disposes any running poll first so only one timer exists; the immediate tryShowBubble is an
     * attempt before any countdown.
     */
    private fun startBubbleTimer() {
        pollDisposable?.dispose()
        tryShowBubble()
        pollDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Checked on every tick, so the timer stops as soon as the per-entry limit is
                    // hit or the user is marked as shown today.
                    if (bubbleShownCount != maxPerEnter && !UnionHotwordWrapper.isUidShownToday(LoginUtil.getCurrentUid())) {
                        if (countdownEnabled) {
                            // interval emits 0 immediately, so countDownTime counts elapsed
                            // seconds from 1: value 59 gives 60, the first scheduled attempt; then
                            // 80, 100 and so on, since (80-60)%20 == 0.
                            val countDownTime = it + 1
                            if (countDownTime == COUNTDOWN_SECONDS) {
                                tryShowBubble()
                            } else if (countDownTime > COUNTDOWN_SECONDS) {
                                bubbleEnabled = true
                                if ((countDownTime - COUNTDOWN_SECONDS) % PERIOD_SECONDS == 0L) {
                                    // The plugin digit is refreshed only before these periodic
                                    // attempts; the 60-second attempt uses the state set at join.
                                    updateStateFromPlugin()
                                    tryShowBubble()
                                }
                            }
                        }
                    } else {
                        pollDisposable?.dispose()
                    }
                })
    }

    /**
     * Rewrites only the tens digit of both states: x/100*100 keeps hundreds and x%10 keeps ones.
     * No plugin or a non-living one clears it; a living one sets primary tens to 1 and secondary
     * tens to 2 for 130 or 1 for 104, any other id leaving secondary as is. Example: primary 101
     * and secondary 103 with plugin 130 living become 111 and 123.
     */
    private fun updateStateFromPlugin() {
        when (val info = CoreFactory.getCore(IPluginCenterCore::class.java)?.currentActivatedPlugin) {
            null -> {
                primaryState = primaryState / 100 * 100 + primaryState % 10
                secondaryState = secondaryState / 100 * 100 + secondaryState % 10
            }
            else -> {
                if (info.living) {
                    primaryState = primaryState / 100 * 100 + primaryState % 10 + 0 + 1 * 10
                    secondaryState = when (info.pluginId) {
                        SCENE_ID_130 -> (secondaryState / 100 * 100) + secondaryState % 10 + 2 * 10
                        SCENE_ID_104 -> (secondaryState / 100 * 100) + secondaryState % 10 + 1 * 10
                        else -> secondaryState
                    }
                } else {
                    primaryState = primaryState / 100 * 100 + primaryState % 10 + 0
                    secondaryState = (secondaryState / 100 * 100) + secondaryState % 10 + 0
                }
            }
        }
    }

    /**
     * Levels by priority, highlight first, then channel scene, then plugin only: primary gives 3,
     * 1 or 2, and secondary takes its digit in the same order (hundreds, ones, tens). Example:
     * primary 111 and secondary 123 give 3 and 1, so 31; primary 10 and secondary 20 give 22.
     */
    private fun computeSceneState(): Int {
        val primaryLevel = when {
            primaryState / 100 > 0 -> 3
            primaryState % 10 > 0 -> 1
            primaryState > 0 -> 2
            else -> 0
        }
        val secondaryLevel = when {
            secondaryState / 100 > 0 -> secondaryState / 100
            secondaryState % 10 > 0 -> secondaryState % 10
            secondaryState > 0 -> secondaryState % 100 / 10
            else -> 0
        }
        val curSceneState = primaryLevel * 10 + secondaryLevel
        MLog.info(TAG, "curSceneState is $curSceneState")
        return curSceneState
    }

    /**
     * True only when all hold: entertainment scene, mic 0's lianmaiType in liveBizTypes, screen
     * height at least twice its width, and the outside switch open.
     */
    private fun checkOutsideHotword(): Boolean {
        val currentScene = ViewingRoomApi.Factory.getViewingRoomApi().currentScene
        var isEntertainment = false
        if (currentScene != null) {
            MLog.info(TAG, "getOutsideHotWordMutex: currentScene = $currentScene")
            isEntertainment = currentScene == BaseViewScene.ENTERTAINMENT
        }
        if (isEntertainment) {
            val liveBizType = LiveInfoListHolder.getInstance().getBizInfoForMic(0, "lianmaiType")
            if (liveBizType != null) {
                MLog.info(TAG, "getOutsideHotWordMutex: liveBizType = $liveBizType ")
                if (liveBizTypes.contains(liveBizType)) {
                    // Example: 1080x2340 gives 2160 <= 2340, tall enough; 1080x1920 gives 2160 >
                    // 1920, so false.
                    val needShow = ScreenUtils.getScreenWidth() * 2 <= ScreenUtils.getScreenHeight()
                    MLog.info(TAG, "getOutsideHotWordMutex: is small screen device? ${!needShow}")
                    if (needShow && UnionHotwordWrapper.isOutSideHotwordSwitchOpen()) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun isEntertainmentScene() =
            ViewingRoomApi.Factory.getViewingRoomApi().currentScene == BaseViewScene.ENTERTAINMENT

    /**
     * The word is picked before the gates; an empty or follow-up word returns without counting.
     */
    private fun tryShowBubble() {
        val state = computeSceneState()
        val bubbleWord = pickBubbleWord(state)
        if (bubbleWord.isEmpty()) {
            MLog.debug(TAG, "bubbleWord.isEmpty")
            return
        }
        if (followUpWords.contains(bubbleWord)) {
            MLog.debug(TAG, "mPublicChatFollowUplist contains $bubbleWord")
            return
        }

        // Each pass uses up one of maxPerEnter. abTest stays null until the first
        // onJoinChannelSuccess, so earlier attempts never show.
        if (state > 0 && UnionHotwordWrapper.isWithinDisplayLimit() && bubbleShownCount < maxPerEnter && !outsideBubbleActive && abTest != null && abTest!!.isInExperiment()) {
            bubbleShownCount++
            MLog.info(TAG, "can show hotword bubble")
            val rxEvents = HotwordBubbleEvent(bubbleWord, "快快发言让主播看见你")
            // Without a visible container the event is kept for getBubbleEvent, overwriting any
            // earlier one, and the count is still incremented.
            if (bubbleContainerInit) RxBus.getDefault().post(rxEvents) else {
                MLog.info(TAG, "bubbleContainerIsInit is false")
                bubbleEvent = rxEvents
            }
        }
    }


    /**
     * Requests the bubble config for sid. Code 0 emits the parsed result, other codes fail with
     * "code:message", and request errors are forwarded. It emits at most once and never completes;
     * downstream runs on the main thread.
     */
    private fun queryConfig(sid: Long): Observable<HotwordBubbleConfig<ConfigData>> {
        return Observable.create<HotwordBubbleConfig<ConfigData>> { emitter ->
            val param = DefaultRequestParam()
            param.put("sid", sid.toString())
            RequestManager.getInstance().queryString(String.format("%s/%s", UnionFollowWrapper.getBaseUrl(), "haokanChannelBaseOpt/hotWordsBubbleConfig"), param, ResponseListener<String> {
                MLog.info(TAG, "===>$it")
                val bubbleConfig = JsonParser.parseJson(it, RealHotwordConfigData::class.java)
                if (bubbleConfig.code == 0) {
                    emitter.onNext(bubbleConfig)
                } else {
                    emitter.onError(Throwable("${bubbleConfig.code}:${bubbleConfig.message}"))
                }
            }, ResponseErrorListener { requestError -> emitter.onError(requestError) }
            )
        }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same request flow as queryConfig, for the channel's scene status on entering.
     */
    private fun querySceneStatus(sid: Long): Observable<HotwordBubbleConfig<ChannelSceneState>> {
        return Observable.create<HotwordBubbleConfig<ChannelSceneState>> { emitter ->
            val param = DefaultRequestParam()
            param.put("sid", sid.toString())
            RequestManager.getInstance().queryString(String.format("%s/%s", UnionFollowWrapper.getBaseUrl(), "haokanChannelBaseOpt/enterGetChannelContentScenes"), param, ResponseListener<String> {
                MLog.info(TAG, "===>$it")
                val bubbleConfig = JsonParser.parseJson(it, RealChannelSceneState::class.java)
                if (bubbleConfig.code == 0) {
                    emitter.onNext(bubbleConfig)
                } else {
                    emitter.onError(Throwable("${bubbleConfig.code}:${bubbleConfig.message}"))
                }
            }, ResponseErrorListener { requestError -> emitter.onError(requestError) }
            )
        }.observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Uniform random pick from the key's list; "" when the key is missing or the list is empty,
     * which tryShowBubble treats as nothing to show.
     */
    private fun pickBubbleWord(value: Int): String {
        val size = bubbleWordsByScene[value]?.size ?: 0
        return if (size > 0) {
            bubbleWordsByScene[value]!![Random.nextInt(size)]
        } else {
            ""
        }
    }

    /**
     * The parked event, cleared to null on leaving the channel.
     */
    override fun getBubbleEvent(): HotwordBubbleEvent? {
        return bubbleEvent
    }


    override fun getConfig(): ConfigData? {
        return configData
    }

    /**
     * True while the auto-hide countdown started by setAutoHide is running.
     */
    override fun isBubbleShowing(): Boolean {
        return if (oneMinDisposable != null) {
            !oneMinDisposable!!.isDisposed
        } else {
            false
        }
    }

    /**
     * false cancels the countdown; true restarts it from zero.
     */
    override fun setAutoHide(autoHide: Boolean) {
        super.setAutoHide(autoHide)
        if (!autoHide) {
            oneMinDisposable?.dispose()
        }
        if (autoHide) {
            oneMinDisposable?.dispose()
            var oneMinCountDownTime = 0L
            oneMinDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ _ ->
                        ++oneMinCountDownTime
                        // The counter is incremented before the compare and the first tick is
                        // immediate, so 60 is reached after about 59 seconds. Then the 3-day delay
                        // flag is set, ShrinkBtnEvent(true) is posted and the countdown stops.
                        if (oneMinCountDownTime == COUNTDOWN_SECONDS) {
                            MLog.info(TAG, "oneMinCountDownTime END")
                            UnionHotwordWrapper.setNeedDelay3DaysShowShrinkBtn(true)
                            RxBus.getDefault().post(ShrinkBtnEvent(true))
                            oneMinDisposable?.dispose()
                        }
                    })
        }
    }

    override fun setHotword(content: String) {
        // Words accumulate until onLeaveCurrentChannel clears them.
        followUpWords.add(content)
    }

    override fun clearHotword() {
        // Drops the hundreds digit (highlight) and keeps tens and ones, e.g. 121 becomes 21.
        primaryState %= 100
        secondaryState %= 100
    }

    override fun setHighLightType(bcType: HighLightMomentType) {
        // The primary hundreds digit becomes 1 for any type. Secondary hundreds becomes 1, 2 or 3
        // by type, and other types leave secondary untouched. Example: secondary 21 with
        // JIN_GUANG_BO becomes 221, and with primary 111 the key is 32.
        primaryState = primaryState % 100 + 100
        when (bcType) {
            HighLightMomentType.YIN_GUANG_BO -> {
                secondaryState = secondaryState % 100 + 100
            }
            HighLightMomentType.JIN_GUANG_BO -> {
                secondaryState = secondaryState % 100 + 200
            }
            HighLightMomentType.ZUANSHI_GUANG_BO -> {
                secondaryState = secondaryState % 100 + 300
            }
            else -> {
            }
        }
        // Immediate attempt only once the timer has passed 60 seconds; it still goes through every
        // gate in tryShowBubble.
        if (bubbleEnabled) tryShowBubble()
    }


    override fun setHotwordVisible(visible: Boolean) {
        // Only decides post versus park for later bubbles; a parked event is not posted here.
        bubbleContainerInit = visible
    }

    override fun isHotwordEnabled(): Boolean {
        return true
    }

    override val labelsSubject: BehaviorSubject<Pair<Boolean, List<Label>>>?
        get() = outsideHotWordSource

    /**
     * Closing the switch clears the 3-day delay flag; either way the outside decision is
     * republished.
     */
    fun onOutsideSwitchStatus(event: OutsideSwitchButtonStatusEvent) {
        if (!UnionHotwordWrapper.isOutSideHotwordSwitchOpen()) {
            UnionHotwordWrapper.setNeedDelay3DaysShowShrinkBtn(false)
        }
        // 切换状态后, 通知外部状态更新
        outsideHotWordSource.onNext(checkOutsideHotword() to HotWordManager.getInstance()
                .getHotWordLabels())
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // Returns early when IMobileLiveCore reports connected or the room is not entertainment.
        if (ICoreManagerBase.getCore(IMobileLiveCore::class.java).isConnected) return
        if (!isEntertainmentScene()) return
        if (abTest == null) {
            abTest = Kinds.get(HotwordAbTest::class.java)
        }
        val topSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid
        MLog.info(TAG, "onJoinChannelSuccess => $topSid")

        // zip waits for both requests; if either fails, the error is only logged and no timer
        // starts.
        configDisposable = Observable.zip(
                queryConfig(topSid),
                querySceneStatus(topSid),
                { config, scene ->
                    configData = config.data
                    maxPerEnter = configData?.maxPerEnter ?: 2
                    channelSceneState = scene.data
                    // Scene type 0 clears the ones digits and reads the plugin digit; nonzero sets
                    // the primary ones digit to 1 and the secondary ones digit to the type.
                    channelSceneState?.let { state ->
                        if (state.type == 0) {
                            primaryState = primaryState / 10 * 10 + 0
                            secondaryState = secondaryState / 10 * 10 + 0
                            updateStateFromPlugin()
                        } else {
                            primaryState = primaryState / 10 * 10 + 1
                            secondaryState = secondaryState / 10 * 10 + state.type
                        }
                    }

                    configData?.scenesBubble?.let {
                        it.forEach {
                            // Key is scenes*10+subScenes, e.g. scenes 3 and subScenes 2 go to key
                            // 32.
                            bubbleWordsByScene[it.scenes * 10 + it.subScenes]?.add(it.word)
                        }
                    }
                    MLog.info(TAG, "$bubbleWordsByScene")
                    // Only config state 1 starts the bubble timer.
                    config.data?.state == 1
                }
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (it) startBubbleTimer() else MLog.info(TAG, "bubble config is close!!!") }, { MLog.info(TAG, "$it") })
    }

    fun onScreenPortraitChange(event: ScreenPortraitChangeEvent) {
        // Landscape pauses the countdown; returning to portrait also republishes the outside
        // decision.
        countdownEnabled = event.isPortrait
        if (countdownEnabled) {
            outsideHotWordSource.onNext(checkOutsideHotword() to HotWordManager.getInstance()
                    .getHotWordLabels())
        }
    }

    fun onLeaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        bubbleEvent = null
        configDisposable?.dispose()
        pollDisposable?.dispose()
        oneMinDisposable?.dispose()
        // Lists are cleared in place, so the keys created in init keep accepting words on the next
        // join.
        bubbleWordsByScene.values.forEach { it.clear() }
        bubbleShownCount = 0
        bubbleEnabled = false

        primaryState = 0
        secondaryState = 0
        followUpWords.clear()
        lastSceneIndex = -1
    }
}
