/*
 * Shows a dialog that prompts the user to follow the anchor in a live channel, after a delay and
 * within daily and monthly show limits. Guide config is fetched when the view is created and when
 * a different top channel is joined. checkShowConfig checks the limits through checkAndUpdateShow,
 * which puts the next show record in showData, and then starts a timer. When the timer fires,
 * showFollowGuide checks orientation, anchor, live state and subscription, shows the dialog, and
 * only then saves showData. The saved record is a pipe-separated string: month count, day count,
 * last show time in milliseconds.
 */
package com.yy.live.module.guide.subscribe

import android.content.Context
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.main.kinds.Kinds
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.basic.ELBasicModule
import com.yy.mobile.livebizwrapper.guideview.abtest.FollowGuideNewAbTest
import com.yy.mobile.livebizwrapper.guideview.abtest.FollowGuideOldAbTest
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.subscribe.ISubscribeCore
import com.garvato.core.subscribe.QueryResult
import com.garvato.core.user.IUserCore
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SubscribeGuideModule : ELBasicModule<DataFetcher>() {
    companion object {
        const val TAG = "SubscribeGuideModule"

        const val SHOW_MODULE_KEY = "GUIDE_SHOW_MODULE"
        const val SHOW_DATA_KEY = "GUIDE_SHOW_DATA"
    }

    /**
     * Pending delayed show; each scheduleShow replaces it, and leaving the channel or disposing
     * the module cancels it.
     */
    private var timerDisposable: Disposable? = null
    private var fetchDisposable: Disposable? = null
    private var guideConfig: GuideConfigData? = null
    private var dayShowCount = 0
    private var monthShowCount = 0
    private var lastShowTime = 0L
    /**
     * Top channel id used to skip joins of a channel already handled; set on join and after a
     * dialog is shown.
     */
    private var lastTopSid = 0L

    private var eventBinder: EventBinder<SubscribeGuideModule>? = null

    /**
     * Next show record, built by checkAndUpdateShow and written to preferences only once the
     * dialog is really shown.
     */
    private var showData = ""

    private fun loadShowRecord() {
        // Load show record from preference
        val prefs = SharedPreferencesUtils.getSharedPreferences(context, SHOW_MODULE_KEY, Context.MODE_PRIVATE)
        val showData = prefs.getString(SHOW_DATA_KEY, "") ?: ""

        MLog.info(TAG, "setupCurrentShowCount showData: $showData")
        // A record that does not split into exactly three fields is ignored, so the counters keep
        // their values. For example "3|2|<millis>" sets monthShowCount 3 and dayShowCount 2. If a
        // later field fails to parse, the fields before it stay assigned.
        showData.split("|").takeIf { it.size == 3 }?.run {
            try {
                monthShowCount = get(0).toInt()
                dayShowCount = get(1).toInt()
                lastShowTime = get(2).toLong()
            } catch (e: NumberFormatException) {
                MLog.error(TAG, "setupCurrentShowCount NumberFormatException")
            }
        }
    }

    override fun onCreateView() {
        super.onCreateView()

        val isShowNewGuide = Kinds.of(FollowGuideNewAbTest::class.java).isInExperiment()
        // The guide runs only for users in the new or the old follow-guide experiment.
        if (!isShowNewGuide && !Kinds.of(FollowGuideOldAbTest::class.java).isInExperiment()) {
            return
        }

        MLog.info(TAG, "onCreateView")
        // Disposing the earlier fetch keeps a late result from an older request from starting a
        // second check.
        fetchDisposable?.dispose()
        fetchDisposable = fetcher?.fetchGuideData()
                ?.onTerminateDetach()
                ?.subscribe({
                    guideConfig = it
                    checkShowConfig(it)
                }, RxUtils.errorConsumer(TAG))
    }

    override fun onLandscapeChanged(landscape: Boolean) {}

    override fun onDispose() {
        super.onDispose()
        MLog.info(TAG, "onDispose")
        timerDisposable?.dispose()
        fetchDisposable?.dispose()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused each time events are bound again.
        if (eventBinder == null) {
            eventBinder = `SubscribeGuideModule$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * 加入新频道
     */
    fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        val isShowNewGuide = Kinds.of(FollowGuideNewAbTest::class.java).isInExperiment()
        if (!isShowNewGuide && !Kinds.of(FollowGuideOldAbTest::class.java).isInExperiment()) {
            return
        }

        // Ignore the same channel
        if (event.channelInfo.topSid == lastTopSid) {
            return
        }
        lastTopSid = event.channelInfo.topSid

        // Same fetch-and-check path as onCreateView, run again for the new channel.
        fetchDisposable?.dispose()
        fetchDisposable = fetcher?.fetchGuideData()
            ?.onTerminateDetach()
            ?.subscribe({
                guideConfig = it
                checkShowConfig(it)
            }, RxUtils.errorConsumer(TAG))

    }

    fun onLeaveChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Only the pending timer is cancelled; the stored record and lastTopSid are kept.
        timerDisposable?.dispose()
    }

    override fun createFetcher(): DataFetcher = DataFetcher()

    private fun scheduleShow(delaySecond: Int) {
        timerDisposable?.dispose()

        // Emits once after delaySecond seconds, and the show runs on the main thread because it
        // uses the fragment manager.
        timerDisposable = Flowable.timer(delaySecond.toLong(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showFollowGuide()
            }, RxUtils.errorConsumer(TAG))

    }

    /**
     * Returns whether another show is allowed. When it is, it puts the updated record in showData
     * but does not save it.
     */
    private fun checkAndUpdateShow(currentData: GuideConfigData): Boolean {
        // -1 to no limit
        if (currentData.dayCountLimit == -1 && currentData.monthDayLimit == -1) {
            // With both limits at -1, no record is read and showData is left unchanged.
            return true
        }

        // Query the current show data
        loadShowRecord()

        var updateMonth = 0
        var updateDay = 0

        // Get the current day and month to compare, year is ignored.
        val c = Calendar.getInstance()
        val today = c[Calendar.DAY_OF_YEAR]
        val month = c[Calendar.MONTH]

        // Get the record time of month and day.
        if (lastShowTime > 0) {
            c.timeInMillis = lastShowTime
            updateDay = c[Calendar.DAY_OF_YEAR]
            updateMonth = c[Calendar.MONTH]
        }

        MLog.debug(TAG, "checkAndUpdateShow today: $today, month: $month, updateDay: $updateDay, " +
                "updateMonth: $updateMonth, monthShowCount: $monthShowCount, dayShowCount: $dayShowCount, " +
                "dayCountLimit: ${currentData.dayCountLimit}, monthDayLimit: ${currentData.monthDayLimit}, " +
                "dayCountTriggerTimeMap: ${currentData.dayCountTriggerTimeMap} ")

        // Next month run so reset to 1
        if (month != updateMonth) {
            showData = "1|1|${System.currentTimeMillis()}"
            return true
        }

        // Monthly limit not reached
        if (underLimit(monthShowCount, currentData.monthDayLimit)) {
            // Next day run so reset the day count to 1
            if (today > updateDay) {
                // For example, month count 4 with limit 10, last show on day 100 and today day 101
                // gives "5|1|now".
                showData = "${monthShowCount + 1}|1|${System.currentTimeMillis()}"
                return true
            }

            if (underLimit(dayShowCount, currentData.dayCountLimit)) {
                // On the same day only the day count grows, e.g. "4|1" with day limit 2 becomes
                // "4|2|now"; the month count is not increased.
                showData = "$monthShowCount|${dayShowCount + 1}|${System.currentTimeMillis()}"
                return true
            }
        } else {
            // Once the monthly limit is reached, one more show is allowed only on the day of the
            // last show and within the daily limit.
            if (today == updateDay && underLimit(dayShowCount, currentData.dayCountLimit)) {
                showData = "$monthShowCount|${dayShowCount + 1}|${System.currentTimeMillis()}"
                return true
            }
        }

        return false
    }

    private fun checkShowConfig(config: GuideConfigData) {
        MLog.info(TAG, "checkShowConfig data: $config")
        // A triggerTime of 0 or below turns the guide off for this config.
        if (config.triggerTime > 0 && checkAndUpdateShow(config)) {

            var triggerTime = config.triggerTime

            // Find the trigger time of this show day
            showData.split("|").takeIf { it.size == 3 }?.run {
                try {
                    val day = get(1).toInt()
                    if (config.dayCountTriggerTimeMap.containsKey(day)) {
                        val tTriggerTime = config.dayCountTriggerTimeMap[day]!!
                        if (tTriggerTime > 0) {
                            triggerTime = tTriggerTime
                        }
                    }
                } catch (e: NumberFormatException) {
                    MLog.error(TAG, "checkShowConfig NumberFormatException")
                }
            }

            scheduleShow(triggerTime)
        }
    }

    /**
     * -1 means no limit; otherwise count must be strictly below limit, so a limit of 0 blocks
     * every show.
     */
    private fun underLimit(count: Int, limit: Int): Boolean = limit == -1 || count < limit

    private fun saveShowData(showData: String) {
        val prefs = SharedPreferencesUtils.getSharedPreferences(context, SHOW_MODULE_KEY, Context.MODE_PRIVATE)
        prefs.edit().putString(SHOW_DATA_KEY, showData).apply()
    }

    private fun showFollowGuide() {
        // Each early return leaves showData unsaved, so the counts do not grow when nothing is
        // shown.
        if (isLandScape()) {
            return
        }

        val guideConfig = guideConfig ?: return

        val fragmentManager = context?.getSupportFragmentManager() ?: return

        val topMicUid = ChannelApi.Factory.get().currentTopMicId
        // With no anchor on the top mic there is nobody to follow.
        if (topMicUid <= 0) {
            return
        }

        // No live
        if (NoLiveManager.getInstance().isCurrentNoLive) {
            return
        }

        val user = CoreFactory.getCore(IUserCore::class.java).getUserInfo(topMicUid)
            ?: return MLog.error(TAG, "showFollowGuideIfNeed get user info fail topMicUid: $topMicUid")

        // Check subscribe
        val queryResult = CoreFactory.getCore(ISubscribeCore::class.java).querySubscribeResult(topMicUid)
        // Users who already follow the anchor see nothing, and no record is saved.
        if (queryResult != QueryResult.Subscribe) {
            FollowAnchorGuideDialog.newInstance(guideConfig, user, fetcher!!)
                .show(fragmentManager, "FollowAnchorGuideDialog")

            // Saving only after the dialog is shown means the next check counts this show.
            saveShowData(showData)

            // Storing the joining channel id makes a later join event for that channel skip the
            // fetch.
            lastTopSid = ChannelApi.Factory.get().joiningTopSid
        }
    }
}
