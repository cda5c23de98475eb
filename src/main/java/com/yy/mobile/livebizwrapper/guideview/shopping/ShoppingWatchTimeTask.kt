/*
 * Tracks watch-time coupon tasks for the current room. joinChannel fetches coupon tasks in a
 * coroutine, and the coupon-release broadcasts add more; every watch task found goes through
 * saveWatchTask, which stores it in watchTasks keyed by couponTaskId and reports its start. A
 * single tick listener on WatcherLiveTimer counts each stored task down and reports completion,
 * and getRemainTime exposes a task's times as an escaped JSON string. Leave-channel,
 * no-video-stream and network listeners decide when tasks are kept or dropped, and clear() resets
 * every field so the next joinChannel starts fresh.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

import com.duowan.mobile.basemedia.api.WatcherLiveTimer
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sdkwrapper.shopping.ILiveShoppingCore
import com.yy.mobile.sdkwrapper.shopping.TaskState
import com.yy.mobile.util.BaseNetworkUtils
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

object ShoppingWatchTimeTask {
    private const val TAG: String = "ShoppingWatchTimeTask"
    /**
     * Key in a task's extras that holds its watch duration; when it is absent the duration becomes
     * "-1", which the tick listener never counts down.
     */
    private const val WATCH_TIME_KEY = "watchTime"
    /**
     * Matched against the task type in fetched tasks and against taskStatus or taskState in
     * broadcasts: a group task has its children scanned for watch tasks, and a watch task is saved
     * directly.
     */
    private const val TASK_TYPE_GROUP = 1
    private const val TASK_TYPE_WATCH = 3
    // status for which a watch task is dropped instead of counted
    private const val TASK_STATUS_DONE = 1
    private var couponRefreshSubscription: Disposable? = null
    private var leaveChannelSubscription: Disposable? = null
    private var noStreamSubscription: Disposable? = null
    private var couponJob: Job? = null
    /**
     * Set by the first stored task, so startCount registers only one tick listener until clear()
     * resets this flag.
     */
    private var timerStarted = false
    // Held here because the timer keeps its listeners weakly; clear() unregisters it.
    private var tickListener: ((Long) -> Unit)? = null
    /**
     * Set when the room is left because of an account change; the next joinChannel consumes it and
     * returns without fetching or re-subscribing, so the earlier subscriptions stay active.
     */
    private var accountChanging: Boolean = false
    /**
     * Counts network-loss callbacks; listenNoStream compares its own event count against this
     * value.
     */
    private var netWorkCount: Int = 0
    private var noStreamCount: Int = 0
    /**
     * Keyed by couponTaskId, so a coupon holds at most one watch task and a later save replaces
     * the earlier one; the concurrent map lets the tick listener iterate while the fetch and
     * broadcast handlers write.
     */
    private val watchTasks = ConcurrentHashMap<Int, WatchTimeTask>()
    private val networkListener = object : NetworkUtils.NetworkUpdateListener {
        override fun onNetworkChanged() {
            val networkInfo = BaseNetworkUtils.fetchNetworkInfo(
                BasicConfig.getInstance().appContext
            )
            MLog.info(
                TAG, "netWork update isAvailable " + (networkInfo != null)
            )
            // Counts as a loss when there is no network info, or when it is not connected and is
            // either unavailable or not connecting; reconnects leave the count unchanged.
            if (networkInfo == null ||
                !networkInfo.isConnected && (!networkInfo.isAvailable || !networkInfo.isConnectedOrConnecting)
            ) {
                netWorkCount++
                MLog.info(TAG, "netWorkCount $netWorkCount")
            }
        }
    }

    /**
     * Always returns a String, with quotes backslash-escaped in the output. For example, beginTime
     * 100 and remainTime 30 give {\"beginTime\":100,\"remainTime\":30}, and an unknown
     * couponTaskId gives -1 for both fields.
     */
    fun getRemainTime(couponTaskId: Int): Any {
        val beginTime = watchTasks[couponTaskId]?.beginTime ?: "-1"
        val remainTime = watchTasks[couponTaskId]?.remainTime ?: "-1"
        val result = "{\\\"beginTime\\\":$beginTime,\\\"remainTime\\\":$remainTime}"
        MLog.info(TAG, "getRemainTime couponTaskId $couponTaskId result $result")
        return result
    }


    private fun listenNoStream() {
        RxUtils.dispose(noStreamSubscription)
        // Any earlier subscription is disposed first, so repeated joins keep only one handler
        // counting no-stream events.
        noStreamSubscription = RxBus.getDefault()
            .register(NoVideoStreamEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                MLog.info(TAG, "noVideoStream")
                noStreamCount++
                if (noStreamCount == netWorkCount) {
                    MLog.info(TAG, " network is disable")
                } else {
                    // Cancelling stops the fetch loop at its next ensureActive; then every task is
                    // dropped and the shopping web view is hidden.
                    couponJob?.cancel()
                    couponJob = null
                    watchTasks.clear()
                    ShoppingWebNavUtil.hideWebView()
                }
            }
    }


    fun joinChannel(isAccountChange: Boolean = false) {
        MLog.info(TAG, "joinChannel isAccountChange $accountChanging")
        if (accountChanging) {
            accountChanging = false
        } else {
            try {
                // The job is kept so that listenNoStream and clear() can cancel a fetch that is
                // still running.
                couponJob = CoroutineScope(Dispatchers.Main).launch {
                    val shoppingCore = CoreFactory.getCore(ILiveShoppingCore::class.java)
                    val coupons = shoppingCore.fetchCouponTasks()
                    MLog.info(TAG, "getCouponList $coupons")
                    if (coupons.isNotEmpty()) {
                        for (i in coupons.indices) {
                            // Throws CancellationException once couponJob is cancelled, so no
                            // further coupons are saved after a cancel.
                            ensureActive()
                            val taskInfo = coupons[i].couponTask
                            MLog.info(TAG, "type ${taskInfo.type}")
                            when (taskInfo.type) {
                                TASK_TYPE_GROUP -> {
                                    val children = taskInfo.children
                                    for (j in children.indices) {
                                        if (children[j].type == TASK_TYPE_WATCH) {
                                            saveWatchTask(
                                                children[j].status,
                                                children[j].ext,
                                                children[j].taskId,
                                                coupons[i].couponTaskId
                                            )
                                        }
                                    }
                                }
                                TASK_TYPE_WATCH -> {
                                    saveWatchTask(
                                        taskInfo.status,
                                        taskInfo.ext,
                                        taskInfo.taskId,
                                        coupons[i].couponTaskId
                                    )
                                }

                            }
                        }
                    }
                }
                // Registered right after the launch rather than after the fetch finishes, so
                // broadcasts can arrive while fetched tasks are still being saved; both paths go
                // through saveWatchTask, and the last write for a couponTaskId wins.
                registerCouponTaskRefresh(isAccountChange)
                listenLeaveChannel(isAccountChange)
                listenNoStream()
                watchNetwork()
            } catch (e: Exception) {
                MLog.error(TAG, "error $e")
            }
        }

    }

    /**
     * 优惠券任务刷新监听
     */
    private fun registerCouponTaskRefresh(isAccountChange: Boolean = false) {
        MLog.info(TAG, "registerCouponTaskRefresh")
        RxUtils.dispose(couponRefreshSubscription)
        // The account-change flag selects observeBdCouponRelease; otherwise observeCouponRelease
        // is used, and the two streams name their fields differently.
        couponRefreshSubscription = if (isAccountChange) {
            CoreFactory.getCore(ILiveShoppingCore::class.java)
                .observeBdCouponRelease().subscribe { release ->
                    MLog.info(TAG, "receive coupon refresh broadcast data  ${release.coupons}")
                    for (i in release.coupons.indices) {
                        val task = release.coupons[i].task
                        MLog.info(TAG, "type ${task.taskStatus}")
                        when (task.taskStatus) {
                            TASK_TYPE_GROUP -> {
                                val children = task.subTasks
                                for (j in children.indices) {
                                    if (children[j].taskStatus == TASK_TYPE_WATCH) {
                                        // In this stream taskStatus is compared as the type, and
                                        // progress, extras, taskType and couponType fill
                                        // saveWatchTask's status, extras, taskId and couponTaskId
                                        // in that order.
                                        saveWatchTask(
                                            children[j].progress,
                                            children[j].extras,
                                            children[j].taskType,
                                            release.coupons[i].couponType
                                        )
                                    }
                                }
                            }
                            TASK_TYPE_WATCH -> {
                                saveWatchTask(
                                    task.progress,
                                    task.extras,
                                    task.taskType,
                                    release.coupons[i].couponType
                                )
                            }
                        }
                    }
                }
        } else {
            CoreFactory.getCore(ILiveShoppingCore::class.java)
                .observeCouponRelease().subscribe { msg ->
                    MLog.info(TAG, "receive coupon refresh broadcast data  ${msg.coupons}")
                    for (i in msg.coupons.indices) {
                        val task = msg.coupons[i].task
                        MLog.info(TAG, "type ${task.taskState}")
                        when (task.taskState) {
                            TASK_TYPE_GROUP -> {
                                val children = task.subTasks
                                for (j in children.indices) {
                                    if (children[j].taskState == TASK_TYPE_WATCH) {
                                        // Here taskState is compared as the type, and rewardCount,
                                        // extras, taskId and couponType fill status, extras,
                                        // taskId and couponTaskId.
                                        saveWatchTask(
                                            children[j].rewardCount,
                                            children[j].extras,
                                            children[j].taskId,
                                            msg.coupons[i].couponType
                                        )
                                    }
                                }
                            }
                            TASK_TYPE_WATCH -> {
                                saveWatchTask(
                                    task.rewardCount,
                                    task.extras,
                                    task.taskId,
                                    msg.coupons[i].couponType
                                )
                            }
                        }
                    }
                }
        }

    }

    /**
     * 开始计时
     */
    private fun startCount() {
        MLog.info(TAG, "本地开始计时")
        // Runs on every timer tick and decrements each stored task at most once per tick.
        val listener: (Long) -> Unit = {
            for ((couponTaskId, value) in watchTasks) {
                when {
                    // Completion is reported at 2, before the decrement. For example, a duration
                    // of 4 goes 4→3, 3→2, then 2 reports COMPLETE and becomes 1, then 1→0 and
                    // stays at 0 with no second report; values of 0 or below, including -1, are
                    // left alone.
                    value.remainTime == 2 -> {
                        report(couponTaskId, value.taskId, false)
                        --value.remainTime
                    }
                    value.remainTime > 0 -> {
                        --value.remainTime
                    }
                }
                // Writes the same object back under its own key; iteration over a
                // ConcurrentHashMap does not throw ConcurrentModificationException for this.
                watchTasks[couponTaskId] = value
            }

        }
        // Kept so that clear() can find and remove exactly this listener from the timer's
        // collection.
        tickListener = listener
        WatcherLiveTimer.INSTANCE.registerListener(listener)
        WatcherLiveTimer.INSTANCE.start()
    }

    /**
     * 监听退房事件
     */
    private fun listenLeaveChannel(isAccountChange: Boolean) {
        RxUtils.dispose(leaveChannelSubscription)
        leaveChannelSubscription = RxBus.getDefault()
            .register(
                IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java
            ).observeOn(AndroidSchedulers.mainThread())
            .subscribe { leaveChannel: IChannelLinkClient_leaveCurrentChannel_EventArgs ->
                MLog.info(TAG, "leaveChannel ${leaveChannel.isLeaveByAccountChange}")
                // An account-change leave only sets the flag, so tasks, subscriptions and the tick
                // listener survive into the rejoin; any other leave tears everything down.
                if (leaveChannel.isLeaveByAccountChange) {
                    accountChanging = true
                } else {
                    clear()
                }
            }
    }

    /**
     * 监听网络状态
     */
    private fun watchNetwork() {
        // Removed before it is added, so repeated joins never register the listener twice.
        if (NetworkUtils.hasListener(networkListener)) {
            NetworkUtils.removeListener(networkListener)
        }
        NetworkUtils.addListener(networkListener)
    }

    /**
     * 上报状态
     */
    private fun report(couponTaskId: Int, taskId: Int, isStart: Boolean) {
        MLog.info(
            TAG,
            "report couponTaskId $couponTaskId taskId $taskId isStart $isStart"
        )
        val state = if (isStart) {
            TaskState.START
        } else {
            TaskState.COMPLETE
        }
        // Fire-and-forget on a fresh scope that is not held in couponJob, so clear() and
        // listenNoStream do not cancel a report that is still pending.
        CoroutineScope(Dispatchers.Main).launch {
            val shoppingCore = CoreFactory.getCore(ILiveShoppingCore::class.java)
            shoppingCore.updateTaskState(couponTaskId, taskId, state)

        }
    }

    private fun saveWatchTask(status: Int, extras: Map<String, String>, taskId: Int, couponTaskId: Int) {
        val s = extras[WATCH_TIME_KEY] ?: "-1"
        when (status) {
            // A done task is dropped, which also stops its countdown; an unknown couponTaskId is
            // ignored.
            TASK_STATUS_DONE -> {
                if (watchTasks.containsKey(couponTaskId)) {
                    watchTasks.remove(couponTaskId)
                }
            }
            else -> {
                // Epoch seconds, later narrowed to Int as the task's first constructor argument.
                val startTime = System.currentTimeMillis() / 1000
                MLog.info(TAG, "setWatchTask $couponTaskId startTime $startTime duration $s")
                // s.toInt() throws NumberFormatException if watchTime is present but not numeric.
                val watchTimeTask = WatchTimeTask(
                    startTime.toInt(),
                    s.toInt(),
                    taskId
                )
                // START is reported only the first time a couponTaskId is stored; a refresh of an
                // existing entry replaces it and restarts the countdown from the new duration
                // without reporting again.
                if (!watchTasks.containsKey(couponTaskId)) {
                    report(couponTaskId, taskId, true)
                }
                watchTasks[couponTaskId] = watchTimeTask
                //开启本地计时
                if (!timerStarted) {
                    startCount()
                    timerStarted = true
                }
            }
        }
    }

    /**
     * Removes only this object's tick listener; it does not stop WatcherLiveTimer itself.
     */
    private fun clear() {
        MLog.info(TAG, "clear")
        watchTasks.clear()
        couponJob?.cancel()
        couponJob = null
        RxUtils.dispose(couponRefreshSubscription)
        RxUtils.dispose(leaveChannelSubscription)
        RxUtils.dispose(noStreamSubscription)
        couponRefreshSubscription = null
        leaveChannelSubscription = null
        noStreamSubscription = null
        timerStarted = false
        // Unregistered so the next room's startCount adds a single tick listener again.
        WatcherLiveTimer.INSTANCE.collections.removeAll { it.get() === tickListener }
        tickListener = null
        NetworkUtils.removeListener(networkListener)
        // Both counters restart at 0, so the no-stream check in the next room compares only events
        // from that room.
        noStreamCount = 0
        netWorkCount = 0
    }
}
