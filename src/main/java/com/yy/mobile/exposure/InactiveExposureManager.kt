/*
 * Decides when an inactive-user exposure entry may be signalled, using channel joins and stay
 * lengths, search behavior events, home-tab clicks and a home-page stay timer. startTask or
 * startTaskIfNeed subscribes to these streams and stores a pending task. pullHomeEntryInfo, or a
 * direct runPendingTask call, runs that task once, which either clears state, starts the home stay
 * timer, or emits NO_RULE at once. Every emission goes through sendRule, which posts to
 * ruleLiveData right away on the home tab, or parks the post in showCallback until the home live
 * tab is clicked, and then calls clearAll. Four nullable condition flags are shared across the
 * handlers, and daily counters in CommonPref cap channel joins and dialog pops.
 */
package com.yy.mobile.exposure

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.baseapi.model.store.action.YYState_ChannelStateAction
import com.yy.mobile.event.HomeTabClickEvent
import com.yy.mobile.event.SpecificBehaviorEvent
import com.yy.mobile.exposure.bean.ConditionConfigInfo
import com.yy.mobile.exposure.bean.HalfWindow
import com.yy.mobile.exposure.bean.HomePageEnter
import com.yy.mobile.exposure.bean.HomePageEnterInfo
import com.yy.mobile.exposure.bean.Sidebar
import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi
import com.yy.mobile.plugin.homepage.ui.home.guide.newuser.INewUserGuideCore
import com.yy.mobile.ui.utils.MiscUtils
import com.yy.mobile.util.FP
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.channel.ChannelState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

/**
 * Used as a process-wide singleton through the companion instance. Event handlers switch to the
 * Android main thread with observeOn before they change the shared flags.
 */
class InactiveExposureManager {

    //是否在频道中
    private var inChannel = false

    /**
     * Only written by setInChannel and read by isInChannel; it is separate from inChannel, which
     * only the channel-state stream updates.
     */
    private var channelFlag = false

    private var popupShowing = false

    /**
     * Null until the first channel exit. It becomes true when the stay was under
     * minChannelDuration and false otherwise, and false blocks the home signal through
     * allFlagsTrue.
     */
    private var conditionFlagOne: Boolean? = null

    //没跳搜索或者跳搜索没搜索行为
    private var searchBehaviorFlag: Boolean? = null

    /**
     * Only ever set to true, when the home stay timer fires or the stay length is 0, or reset to
     * null by clearAll.
     */
    private var homeTimerFlag: Boolean? = null

    /**
     * Set true when a stay of one to three minutes emits LOW_STICK_CHANNEL. Set false when there
     * was a join today and the join count is above two.
     */
    private var noSearchFlag: Boolean? = null

    /**
     * Stamped on In_Channel. If No_Channel arrives before any In_Channel, this is still 0, so
     * channelDuration equals the current epoch time and is above maxChannelDuration.
     */
    private var channelJoinTime = 0L
    private var channelDuration = 0L

    /**
     * Posted only from sendRule, whose posts always carry true as the second element.
     */
    private val ruleLiveDataMutable: MutableLiveData<Pair<ShowRule, Boolean>> = MutableLiveData()
    val ruleLiveData: LiveData<Pair<ShowRule, Boolean>>
        get() = ruleLiveDataMutable

    /**
     * Built by startTask or startTaskIfNeed, run at most once by runPendingTask and nulled by
     * clearAll, so a later pull does nothing until a task is stored again.
     */
    private var pendingTask: (() -> Unit)? = null

    /**
     * Holds an emission deferred by sendRule while another tab is current. The tab handler invokes
     * it with HOME_LIVE_TAB and then drops it.
     */
    private var showCallback: ((ShowRule) -> Unit)? = null

    private var currentRule = ShowRule.NONE

    private var conditionConfigInfo = ConditionConfigInfo()

    private var homePageEnterInfo = HomePageEnterInfo()

    /**
     * Collects the channel, behavior, tab and timer subscriptions. clearAll calls clear(), which
     * disposes them but leaves the container usable for the next registerEvents.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    private var homePageEnter = HomePageEnter()
    private var halfWindow = HalfWindow()
    private var sidebar = Sidebar()

    private var homeTimer: Disposable? = null
    private var channelDisposable: Disposable? = null
    private var specificBehaviorDisposable: Disposable? = null

    /**
     * Set true when the entry-info response is empty. runPendingTask resets it to false before
     * running the pending task.
     */
    private var shouldDestroy = false

    /**
     * Keeps registerEvents from running twice; setTaskStarted can reopen it.
     */
    private var taskStarted = false
    private var searchActive = false //是否跳搜索
    /**
     * In-memory copy of the persisted join count, refreshed and incremented on each In_Channel.
     */
    private var joinChannelCount: Int = 0

    private var entryCallback: ((ShowRule) -> Unit)? = null
    private var entryReady = false

    /**
     * Reads the last join timestamp stored under lowStickTimeKey, so it only reflects joins
     * recorded by the In_Channel branch.
     */
    private val isLowStickToday: Boolean
        get() = MiscUtils.isToday(CommonPref.getInstance().getLong(lowStickTimeKey, 0L))

    /**
     * True only when a tab id exists and differs from the home live tab. A missing event gives a
     * null id, which counts as being on the home tab.
     */
    private val isNotHomeTab: Boolean
        get() {
            val event = HomeTabClickEvent.current
            val id = event?.info?.tabId?.id
            MLog.info(logTag, "id:$id ")
            return !FP.isNullOrEmpty(id) && id != "/YY5LiveIndex/Home"
        }

    fun isEntryReady(): Boolean = entryReady

    /**
     * Narrows store state changes to channel-state actions and handles only the In_Channel and
     * No_Channel states.
     */
    private fun registerChannel() {
        channelDisposable = YYStore.INSTANCE.observeStateChanges().filter {
            it.action is YYState_ChannelStateAction
        }.map {
            it.action
        }.cast(
            YYState_ChannelStateAction::class.java
        ).map {
            it.channelState
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            MLog.info(logTag, "channel state -> $it")
            when {
                it == ChannelState.In_Channel -> {
                    inChannel = true
                    // Starts the persisted count from zero on the first join of a new day, then
                    // increments it. For example, the third join today stores 3.
                    if (!isLowStickToday) {
                        CommonPref.getInstance().putInt(joinChannelCountKey, 0)
                    }
                    joinChannelCount = CommonPref.getInstance().getInt(joinChannelCountKey, 0)
                    CommonPref.getInstance().putInt(joinChannelCountKey, ++joinChannelCount)
                    CommonPref.getInstance().putLong(lowStickTimeKey, System.currentTimeMillis())
                    // Entering a channel cancels a running home stay timer, so the home signal
                    // cannot fire while in a channel.
                    homeTimer?.dispose()
                    channelJoinTime = System.currentTimeMillis()
                }
                it == ChannelState.No_Channel -> {
                    inChannel = false
                    channelDuration = System.currentTimeMillis() - channelJoinTime
                    // The range is inclusive, from 60,000 to 180,000 ms. A 45 s stay matches
                    // neither bound check; a 2 min stay matches.
                    val isMatchLow = channelDuration in minChannelDuration..maxChannelDuration
                    MLog.info(
                        logTag,
                        "duration in channel: $channelDuration mJoinChannelCount:$joinChannelCount isMatchLow:$isMatchLow"
                    )
                    // A stay under one minute emits CHANNEL at once. sendRule may still defer the
                    // post until the home tab is clicked.
                    if (channelDuration < minChannelDuration) {
                        conditionFlagOne = true
                        MLog.info(logTag, "channel -> onComplete")
                        sendRule(ruleLiveDataMutable, ShowRule.CHANNEL)
                    } else {
                        conditionFlagOne = false
                        MLog.info(
                            logTag, "isLowStickToday:$isLowStickToday mJoinChannelCount:$joinChannelCount"
                        )
                        // In_Channel has just stored today's time, so the join count usually
                        // decides. A 2 min stay on the third join today sets noSearchFlag false
                        // and emits nothing. The same stay on the second join emits
                        // LOW_STICK_CHANNEL. A stay over three minutes with two joins or fewer
                        // only sets conditionFlagOne false.
                        when {
                            isLowStickToday && joinChannelCount > 2 -> {
                                noSearchFlag = false
                            }
                            isMatchLow -> {
                                noSearchFlag = true
                                sendRule(ruleLiveDataMutable, ShowRule.LOW_STICK_CHANNEL)
                                // Stops observing channel changes after the low-stick emission,
                                // even when sendRule deferred the post.
                                channelDisposable?.dispose()
                                MLog.info(logTag, "stick channel -> onComplete,dispose")
                                return@subscribe
                            }
                        }
                    }
                }
            }
        }, RxUtils.errorConsumer(
            logTag
        ))
        // Added to the composite so that clearAll also disposes it.
        channelDisposable?.apply {
            mDisposables.add(this)
        }
    }


    /**
     * Always returns true. The first call ties clearAll to the activity's ON_DESTROY, registers
     * the event streams and stores the pending task, but nothing is decided until runPendingTask
     * runs.
     */
    fun startTaskIfNeed(activity: FragmentActivity?): Boolean {
        MLog.info(logTag, "startTaskIfNeed:${taskStarted}")
        if (taskStarted) {
            return true
        }
        bindLifecycle(activity)
        taskStarted = true
        registerEvents()
        pendingTask = {
            when {
                shouldDestroy -> {
                    MLog.info(logTag, "mStartShowEntryTask -> reset")
                    clearAll()
                }
                getHomePageEnter().hasCondition -> {
                    MLog.info(logTag, "mStartShowEntryTask -> register")
                    dealHomeRule()
                }
                else -> {
                    MLog.info(logTag, "no condition, just show dialog!")
                    sendRule(ruleLiveDataMutable, ShowRule.NO_RULE)
                }
            }
        }

        return true
    }

    /**
     * Same as startTaskIfNeed without the lifecycle binding, so the subscriptions stay active
     * until clearAll is called.
     */
    fun startTask() {
        MLog.info(logTag, "startTask:${taskStarted}")
        if (taskStarted) {
            return
        }
        taskStarted = true
        registerEvents()
        pendingTask = {
            when {
                shouldDestroy -> {
                    MLog.info(logTag, "mStartShowEntryTask -> reset")
                    clearAll()
                }
                getHomePageEnter().hasCondition -> {
                    MLog.info(logTag, "mStartShowEntryTask -> register")
                    dealHomeRule()
                }
                else -> {
                    MLog.info(logTag, "no condition, just show dialog!")
                    sendRule(ruleLiveDataMutable, ShowRule.NO_RULE)
                }
            }
        }
    }

    /**
     * Uses the ruleId of the current home-page config. A null data, null list or empty list marks
     * shouldDestroy and clears everything. Otherwise it stores the info and runs the pending task,
     * then passes it.data downstream either way.
     */
    fun pullHomeEntryInfo(): Single<HomePageEnterInfo?> {
        MLog.info(logTag, "pullHomeEntryInfo")
        val ruleId = getHomePageEnter().ruleId
        return InactiveExposureRepo.queryHomePageEnterInfo(ruleId).flatMap {
            MLog.info(
                logTag, "pullHomeEntryInfo info :${it.data} " +
                        "code:${it.code} " +
                        "msg:${it.message} " + "mShouldDestroy:$shouldDestroy"
            )
            val data = it.data
            val list = data?.recmdInfoList
            if (data == null || list == null || list.isEmpty()) {
                shouldDestroy = true
                clearAll()
                MLog.error(logTag, "pullHomeEntryInfo is null.")
            } else {
                homePageEnterInfo = data
                MLog.info(logTag, "size:${homePageEnterInfo.recmdInfoList.size}")
                runPendingTask()
            }
            Single.just(it.data)
        }
    }

    /**
     * One-shot: the task is nulled after it runs, so a second call does nothing until startTask
     * stores a new one.
     */
    fun runPendingTask() {
        shouldDestroy = false
        pendingTask?.let {
            MLog.info(logTag, "pullHomeEntryInfo,start show home entry task")
            it()
        }
        pendingTask = null
    }

    private fun registerEvents() {
        MLog.info(logTag, "registerEvent")
        registerChannel()
        registerBehaviorEvent()
        registerTabClickEvent()
    }

    //监听 tab 事件
    private fun registerTabClickEvent() {
        val tabEvent = RxBus.getDefault().register(HomeTabClickEvent::class.java)
        val tabEventDisposable = tabEvent.observeOn(AndroidSchedulers.mainThread()).subscribe({
            MLog.info(logTag, "tab -> ${it.info?.id}, tabId -> ${it.info?.tabId?.id}")
            // Only the home live tab id is handled, which flushes a deferred sendRule post exactly
            // once.
            when (it.info?.tabId?.id) {
                "/YY5LiveIndex/Home" -> {
                    showCallback?.let { callback ->
                        MLog.info(logTag, "click LIVE TAB, send signal on task")
                        callback.invoke(ShowRule.HOME_LIVE_TAB)
                    }
                    showCallback = null
                }
            }
        }, RxUtils.errorConsumer(
            logTag
        ))
        mDisposables.add(tabEventDisposable)
    }

    /** 监听跳转搜索事件 */
    private fun registerBehaviorEvent() {
        specificBehaviorDisposable = RxBus.getDefault().register(SpecificBehaviorEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Behavior 1 marks entering search and cancels the home timer. Behavior 2, search left
            // without searching, emits SEARCH. Behavior 3, a search made, sets searchBehaviorFlag
            // false, which blocks the home signal. Other codes are ignored.
            when (it.behavior) {
                1 -> {
                    MLog.info(logTag, "go to search")
                    searchActive = true
                    homeTimer?.dispose()
                }
                2 -> {
                    MLog.info(logTag, "go to search but not search behavior")
                    searchActive = false
                    searchBehaviorFlag = true
                    sendRule(ruleLiveDataMutable, ShowRule.SEARCH)
                }
                3 -> {
                    MLog.info(logTag, "go to search AND search behavior")
                    searchActive = false
                    searchBehaviorFlag = false
                    homeTimer?.dispose()
                }
            }
        }, RxUtils.errorConsumer(
            logTag
        ))
        specificBehaviorDisposable?.apply {
            mDisposables.add(this)
        }
    }

    private fun dealHomeRule() {
        MLog.info(logTag, "dealHomeRule homePageConfig:${getHomePageEnter()}")
        // A negative configured stay falls back to defaultStayLength seconds. For example, -1
        // waits 10 seconds, and 0 skips the timer.
        val stayLength = if (getHomePageEnter().stayLength < 0) {
            defaultStayLength
        } else {
            getHomePageEnter().stayLength
        }

        if (0 == stayLength) {
            homeTimerFlag = true
            // Requires not being in a channel and not in search, and that no condition flag has
            // been set to false.
            val canShow = !inChannel && !searchActive && allFlagsTrue()
            MLog.info(logTag, "duration is 0, direct send signal,canShow:${canShow}")
            canShow.ifTrue {
                sendRule(ruleLiveDataMutable, ShowRule.HOME_LIVE_TAB)
            }
            return
        }

        MLog.info(logTag, "timer -> onStart")
        // The timer emits after stayLength seconds. Its result is observed on the main thread
        // because the handler changes shared flags and may set LiveData.
        homeTimer = Single.timer(
            stayLength.toLong(), TimeUnit.SECONDS
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            homeTimerFlag = true
            val canShow = !inChannel && !searchActive && allFlagsTrue()
            MLog.info(logTag, "timer -> onComplete canShow:${canShow}")
            canShow.ifTrue {
                sendRule(ruleLiveDataMutable, ShowRule.HOME_LIVE_TAB)
            }
        }, RxUtils.errorConsumer(logTag))
        homeTimer?.apply {
            mDisposables.add(this)
        }
    }

    //未判定(null)的条件不阻止展示
    private fun allFlagsTrue(): Boolean {
        // Example: after a 5 min channel stay, conditionFlagOne is false and the home signal is
        // blocked. If no channel exit has happened, it is still null and does not block.
        return conditionFlagOne != false && searchBehaviorFlag != false && homeTimerFlag != false && noSearchFlag != false
    }

    private fun isDialogShownToday(): Boolean =
        MiscUtils.isToday(CommonPref.getInstance().getLong(showDialogTimeKey, 0L))

    fun isNoCondition(): Boolean = getHomePageEnter().condition == -1

    fun clearAll() {
        MLog.info(logTag, "clearAll")
        pendingTask = null

        conditionFlagOne = null
        searchBehaviorFlag = null
        homeTimerFlag = null
        noSearchFlag = null

        homeTimer?.dispose()
        channelDisposable?.dispose()
        specificBehaviorDisposable?.dispose()
        this.mDisposables.clear()
    }

    /**
     * Returns false while the new-user guide is showing. Picture and video entries, or noCondition
     * configs, defer to canAutoShowDialog, which uses up one of today's pops when it returns true.
     */
    fun canShowEntry(): Boolean {
        val newUserShowing = IHomePageDartsApi.getDartsNullable(INewUserGuideCore::class.java)?.isShowing() ?: false
        return if (newUserShowing) {
            false
        } else {
            if (homePageEnterInfo.type == InactiveEntryType.PICTURE.type || homePageEnterInfo.type == InactiveEntryType.VIDEO.type || getHomePageEnter().noCondition) {
                canAutoShowDialog()
            } else {
                MLog.info(logTag, "非图片视频弹窗，不显示弹窗，且不消化次数")
                false
            }
        }
    }

    /**
     * Returns the cache once a homePageEnter section exists. Otherwise it stores non-null response
     * data and returns the property, which keeps its previous value when the data is null.
     */
    fun fetchConditionConfig(): Single<ConditionConfigInfo> {
        if (conditionConfigInfo.homePageEnter != null) {
            return Single.just(conditionConfigInfo)
        }
        return InactiveExposureRepo.queryConditionConfigInfo().map {
            MLog.info(logTag, "getConfigInfo code:${it.code} data:${it.data}")
            val data = it.data
            data?.let { conditionConfigInfo ->
                this.conditionConfigInfo = conditionConfigInfo
            }
            conditionConfigInfo
        }
    }

    /**
     * Has side effects: a true result increments today's count and stamps the time. With popCount
     * 2, the first two calls today return true and the third returns false. The count restarts the
     * next day.
     */
    fun canAutoShowDialog(): Boolean {
        MLog.info(logTag, "canAutoShowDialog:${getHomePageEnter().popCount}")
        if (0 >= getHomePageEnter().popCount) {
            return false
        }

        var hadShowDialogTimes = if (isDialogShownToday()) {
            CommonPref.getInstance().getInt(dialogShownCountKey, 0)
        } else {
            0
        }

        MLog.info(logTag, "canAutoShowDialog hadShowDialogTimes:$hadShowDialogTimes")

        if (hadShowDialogTimes < getHomePageEnter().popCount) {
            CommonPref.getInstance().putInt(dialogShownCountKey, ++hadShowDialogTimes)
            CommonPref.getInstance().putLong(showDialogTimeKey, System.currentTimeMillis())
            return true
        }
        return false
    }

    fun isEntryCloseExpired(): Boolean {
        val entryCloseTime = CommonPref.getInstance().getLong(entryCloseTimeKey, 0L)
        // A stored 0 means the entry was never closed, which counts as expired. Otherwise it
        // expires once the close time is no longer today.
        if (0L == entryCloseTime) {
            return true
        }
        return !MiscUtils.isToday(entryCloseTime)
    }

    fun putConfigInfo(conditionConfigInfo: ConditionConfigInfo) {
        this.conditionConfigInfo = conditionConfigInfo
        // A condition of -1 means there are no conditions, so all subscriptions and flags are
        // dropped.
        isNoCondition().ifTrue {
            MLog.info(logTag, "没有配置信息，clear")
            clearAll()
        }
    }

    private fun bindLifecycle(activity: FragmentActivity?) {
        activity?.let {
            // The observer removes itself on destroy, so the activity keeps no reference back to
            // the manager.
            it.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    clearAll()
                    activity.lifecycle.removeObserver(this)
                }
            })
        }
    }

    private fun sendRule(data: MutableLiveData<Pair<ShowRule, Boolean>>, rule: ShowRule) {
        val event = HomeTabClickEvent.current

        // A noCondition config overrides every rule with NO_RULE.
        currentRule = if (getHomePageEnter().noCondition) {
            ShowRule.NO_RULE
        } else {
            rule
        }

        val newUserShowing = IHomePageDartsApi.getDartsNullable(INewUserGuideCore::class.java)?.isShowing()
        MLog.info(
            logTag,
            "current tab: ${event?.info} rule:$rule " + "newUserShowing:${newUserShowing} mCurrentRule:$currentRule"
        )

        // The deferred lambda reads currentRule when it is invoked, so a later setCurrentRule
        // changes what gets posted. Both paths call clearAll only after posting.
        if (isNotHomeTab) {
            MLog.info(logTag, "current tab is not homeLive & discovery Tab")
            showCallback = {
                data.value = Pair(currentRule, true)
                clearAll()
            }
        } else {
            MLog.info(logTag, "direct send signal")
            // LiveData.setValue must run on the main thread, as the observeOn handlers here do.
            data.value = Pair(currentRule, true)
            clearAll()
        }


    }

    fun getCurrentRule(): ShowRule = currentRule

    fun getConditionConfigInfo(): ConditionConfigInfo = conditionConfigInfo

    fun getHomePageEnterInfo(): HomePageEnterInfo = homePageEnterInfo

    fun setHomePageEnterInfo(homePageEnterInfo: HomePageEnterInfo) {
        this.homePageEnterInfo = homePageEnterInfo
    }

    /**
     * Builds a new default whenever the config has no homePageEnter section, so changes to the
     * returned object are not kept.
     */
    fun getHomePageEnter(): HomePageEnter = conditionConfigInfo.homePageEnter ?: HomePageEnter()

    fun setHomePageEnter(homePageEnter: HomePageEnter) {
        this.homePageEnter = homePageEnter
    }

    fun getHalfWindow(): HalfWindow = conditionConfigInfo.halfWindow ?: HalfWindow()

    fun setHalfWindow(halfWindow: HalfWindow) {
        this.halfWindow = halfWindow
    }

    fun getSidebar(): Sidebar = conditionConfigInfo.sidebar ?: Sidebar()

    fun setSidebar(sidebar: Sidebar) {
        this.sidebar = sidebar
    }

    fun setEntryCallback(entryCallback: ((ShowRule) -> Unit)?) {
        this.entryCallback = entryCallback
    }

    fun getEntryCallback(): ((ShowRule) -> Unit)? = entryCallback

    fun setEntryReady(entryReady: Boolean) {
        this.entryReady = entryReady
    }

    fun setInChannel(inChannel: Boolean) {
        this.channelFlag = inChannel
    }

    fun isInChannel(): Boolean = channelFlag

    fun setCurrentRule(rule: ShowRule) {
        this.currentRule = rule
    }

    fun isPopupShowing(): Boolean = popupShowing

    fun setPopupShowing(popupShowing: Boolean) {
        this.popupShowing = popupShowing
    }

    fun setShowCallback(showCallback: ((ShowRule) -> Unit)?) {
        this.showCallback = showCallback
    }

    fun isTaskStarted(): Boolean = taskStarted

    fun setTaskStarted(taskStarted: Boolean) {
        this.taskStarted = taskStarted
    }

    companion object {
        const val logTag = "InactiveExposureManager"

        /**
         * Bounds of the low-stick stay window: 60,000 ms and 180,000 ms. defaultStayLength is in
         * seconds.
         */
        const val minChannelDuration = 1 * 60 * 1000L
        const val maxChannelDuration = 3 * 60 * 1000L
        const val defaultStayLength = 10
        const val lowStickTimeKey = "inactive_exposure_low_stick_time"
        const val showDialogTimeKey = "inactive_exposure_show_dialog_time"
        const val joinChannelCountKey = "inactive_exposure_join_channel_count"
        const val dialogShownCountKey = "inactive_exposure_dialog_showed_count"
        const val entryCloseTimeKey = "inactive_exposure_entry_close_time"

        /**
         * The synchronized lazy makes concurrent first calls to instance share one manager.
         */
        private val instanceLazy: Lazy<InactiveExposureManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                InactiveExposureManager()
            }

        val instance: InactiveExposureManager
            get() = instanceLazy.value
    }
}
