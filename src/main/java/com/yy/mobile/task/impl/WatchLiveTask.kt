/*
 * Counts down a watch-live task's remaining viewing time while the room video plays, shows the
 * progress in a bound task UI, and reports watched duration. A play-status listener registered at
 * construction starts a CountDownTimer from the current TaskState when mic-0 playback begins, but
 * only while the UI is attached (between init and deInit) and the network is not unavailable.
 * Loading, failure and stop cancel the timer. Each tick updates the shared progress percentage,
 * which recordProgress compares with the stored complete value to send the watched delta on stop
 * or deInit.
 */
package com.yy.mobile.task.impl

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import com.yy.minlib.utils.runOnUiThread
import com.yy.mobile.internal.yy2union.TaskInfo
import com.yy.mobile.internal.yy2union.TaskState
import com.yy.mobile.internal.yy2union.TaskStatus
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.task.IBdTask
import com.yy.mobile.task.TaskDataManager
import com.yy.mobile.task.hiido.BdTaskHiidoStatistic
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.api.playstatus.AbsPlayStatusListener
import tv.athena.live.streambase.utils.NetworkUtils
import tv.athena.util.toast.ToastUtil

/**
 * @ClassName    WatchLiveTask.kt
 * @Description  观看直播任务实现
 */
public class WatchLiveTask : IBdTask() {
    /**
     * Minutes and seconds format, used by both the title and each tick.
     */
    val timeFormat = "%02d:%02d"
    /**
     * The three toast formats below are picked by onStatusReady from the task's total length.
     */
    val secondsFormat = "观看直播%d秒"
    val minuteSecondFormat = "观看直播%d分%d秒"
    val minuteFormat = "观看直播%d分钟"

    private val actionId = "736"

    private val logTagName = "WatchLiveTask"

    /**
     * Percentage 0..100 written by ticks, onFinish, getTaskType and onTaskError; recordProgress
     * treats it as how far local watching has reached.
     */
    private var progress: Int = 0

    /**
     * Holds at most one timer; cancelTimer also nulls it so init's null check can tell whether one
     * is running.
     */
    private var countDownTimer: CountDownTimer? = null
    private val attached: AtomicBoolean = AtomicBoolean(false)


    /**
     * Only gates starting a timer in onPlaying; losing the network does not cancel a timer already
     * running.
     */
    private var active: Boolean = true
    /**
     * Lets init start the timer when playback began before the UI was attached.
     */
    private var playing:Boolean = false

    private val videoStatusListener = object : AbsPlayStatusListener() {
        override fun onLoading(playInfo: VideoPlayInfo) {
            if(!isPlayInfoValid(playInfo)){
                return
            }
            MLog.info(logTag, "onLoading")
            playing = false
            cancelTimer()
        }

        override fun onPlayFailed(playInfo: VideoPlayInfo, errorCode: Int?) {
            if(!isPlayInfoValid(playInfo)){
                return
            }
            MLog.info(logTag, "onPlayFailed")
            playing = false
            cancelTimer()

        }

        override fun onPlaying(playInfo: VideoPlayInfo) {
            if(!isPlayInfoValid(playInfo)){
                return
            }
            MLog.info(logTag, "onPlaying, playInfo")
            playing = true
            // The old timer is cancelled first so a repeated onPlaying never leaves two timers
            // ticking; the new one restarts from the stored total - complete.
            if (attached.get() && active) {
                cancelTimer()
                TaskDataManager.getCurrentTaskState()?.let {
                    countDownTimer = it.createTimer()
                    countDownTimer?.start()
                }
            }
        }

        override fun onStop(playInfo: VideoPlayInfo) {
            if(!isPlayInfoValid(playInfo)){
                return
            }
            MLog.info(logTag, "onStop")
            playing = false
            cancelTimer()

            // Sends the time watched since the stored status before a later onPlaying restarts the
            // countdown from that status.
            TaskDataManager.getCurrentTaskState()?.taskStatus?.let {
                recordProgress(it)
            }
        }
    }

    init {
        AthRoomManager.getViewerComponentApi().videoPlayStatusEventHandler.addPlayStatusListener(videoStatusListener as AbsPlayStatusListener?)
        tv.athena.live.streambase.utils.NetworkUtils.INSTANCE.addNetworkChangeListener(object:NetworkUtils.NetworkChangeListener{
            override fun onConnectivityStateChanged(
                previousState: NetworkUtils.ConnectivityState,
                newState: NetworkUtils.ConnectivityState
            ) {
                // Every state other than NetworkUnavailable counts as active.
                active = newState != NetworkUtils.ConnectivityState.NetworkUnavailable
            }

        })

    }


    private fun cancelTimer(){
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Sends all remaining time (total - complete) under this action; does nothing if the status
     * already says finished.
     */
    private fun reportUnfinished(){
        TaskDataManager.getCurrentTaskState()?.taskStatus?.let { taskStatus ->
            MLog.info(logTag, "finish task -> $taskStatus")
            if (!taskStatus.isFinished) {
                taskSysAction?.addDurationWithActionId(
                    actionId2,
                    taskStatus.total - taskStatus.complete
                )
            }
        }
    }


    override val actionId2: String
        get() = actionId

    override val logTag: String
        get() = logTagName

    override fun getBackgroundDrawable(context: Context): Drawable? =
        createLayerDrawable(
            context,
            R.color.task_progress_inde_timer_background,
            R.color.task_progress_inde_timer_progress
        )


    override fun getIconDrawable(context: Context): Drawable =
        createGradientDrawable(
            context, R.color.bg_task_act_timer_start, R.color.bg_task_act_timer_end
        )


    /**
     * Example: total 300000, complete 75000 leaves 225000 ms, giving m 3, s 45 and "03:45"; empty
     * when no status exists.
     */
    override fun getTaskTitle(): String {
            TaskDataManager.getCurrentTaskState()?.taskStatus?.let {
                val left = it.total - it.complete
                val m = left / (60 * 1000)
                val s = (left % (60 * 1000)) / 1000
                return String.format(timeFormat, m, s)
            }
            return ""
        }


    /**
     * Example: complete 75000 of total 300000 gives 25; without a status the last stored progress
     * is returned.
     */
    override fun getTaskType(): Int {
            TaskDataManager.getCurrentTaskState()?.taskStatus?.let {
                progress = ((it.complete.toFloat() / it.total) * 100).roundToInt()
            }
            return progress
        }


    override fun init(uiNotify: IBdTask.TaskUiNotify) {
        super.init(uiNotify)
        attached.compareAndSet(false, true)

        // Resumes counting only when playback is already running and no timer exists; the
        // taskActId is kept as tag for onBackFlow statistics.
        if (playing && countDownTimer == null) {
            val state = TaskDataManager.getCurrentTaskState()
            val tag = state?.taskInfo?.taskActId ?: ""
            tag.let {
                this.tag = tag
            }
            state?.let {
                countDownTimer = it.createTimer()
                countDownTimer?.start()
            }
        }

    }

    /**
     * A finished status with a back scheme pushes 100% and that scheme to the UI on the main
     * thread; a status TaskDataManager calls completed also stops the timer.
     */
    override fun onTaskChanged(taskInfo: TaskInfo, status: TaskStatus?) {
        status?.apply {
            if (isFinished && taskInfo.backBtnScheme.isNotEmpty()) {
                runOnUiThread {
                    uiNotify?.updateUI(100, "", taskInfo.backBtnScheme)
                }
            }
        }
        status?.apply {
            if (TaskDataManager.isTaskCompleted(this)) {
                MLog.error(logTag, "task status has been error")
                cancelTimer()
            }
        }
    }

    /**
     * With progress reset to 0, a later recordProgress gets a delta of zero or less and sends
     * nothing.
     */
    override fun onTaskError(taskInfo: TaskInfo, errorCode: Int, errorMsg: String) {
        cancelTimer()
        progress = 0
    }


    private fun recordProgress(status: TaskStatus) {
        // Example: total 300000, complete 60000 gives 20; a local progress of 50 then yields (50 -
        // 20) / 100 * 300000 = 90000 ms.
        val currentProgress = ((status.complete.toFloat() / status.total) * 100).toInt()

        // Because both sides are whole percentages, the delta moves in steps of 1% of total.
        val realDelta = ((progress - currentProgress) / 100f * status.total).toLong()
        MLog.info(logTag, "realRecord， delta $realDelta")


        // A zero or negative delta means nothing new was watched, so no action is sent.
        if (realDelta <= 0L) {
            return
        }
        taskSysAction?.addDurationWithActionId(actionId2, realDelta)
    }


    override fun onBackFlow(flow: Int) {
        // Flow 1 reports a click with the stored tag and releases the UI; flow 3 reports an
        // exposure; other values are ignored.
        if (flow == 1) {
            BdTaskHiidoStatistic.reportToastClick(actionId2, tag)
            uiNotify?.release()

        } else if (flow == 3) {
            BdTaskHiidoStatistic.reportToastExposure()
        }
    }

    override fun deInit(uiNotify: IBdTask.TaskUiNotify): Boolean {
        // When the parent refuses, the task stays attached and its timer keeps running.
        if (!super.deInit(uiNotify)) {
            return false
        }
        attached.compareAndSet(true, false)

        // Progress is recorded before the timer is cancelled, so the last tick's percentage is
        // what gets sent.
        TaskDataManager.getCurrentTaskState()?.taskStatus?.let {
            recordProgress(it)
        }
        cancelTimer()
        return true
    }

    override fun onStatusReady(taskStatus: TaskStatus) {
        // Whole minutes are checked first: 120000 uses the minute format with 2, 45000 the seconds
        // format with 45, and 90000 the minute-and-second format with 1 and 30.
        if (taskStatus.total % 60000 == 0L) {
            var msg = String.format(minuteFormat, taskStatus.total / (60 * 1000))
            ToastUtil.showToast(msg)
        } else if (taskStatus.total < 60 * 1000) {
            val msg = String.format(secondsFormat, taskStatus.total / 1000)
            ToastUtil.showToast(msg)
        } else {
            val m = taskStatus.total / (60 * 1000)
            val s = (taskStatus.total % (60 * 1000)) / 1000
            val msg = String.format(minuteSecondFormat, m, s)
            ToastUtil.showToast(msg)
        }
    }

    /**
     * Returns null when the current task's action id differs from this task's or no status exists;
     * otherwise counts down total - complete in one-second ticks.
     */
    private fun TaskState.createTimer(): CountDownTimer? {
        if (taskInfo.actionId != actionId2) {
            MLog.error(logTag, "task action changed, now ${taskInfo.actionId}")
            return null
        }
        taskStatus?.let { status ->
            MLog.info(logTag, "createTimer timeLeft = ${status.total - status.complete}")

            return object :
                CountDownTimer(
                    status.total - status.complete,
                    1000
                ) {
                override fun onFinish() {
                    MLog.info(logTag, "onFinish")
                    // Set to 100 before the UI update so later reads of progress see the task as
                    // fully watched.
                    progress = 100
                    runOnUiThread {
                        uiNotify?.updateUI(100, "", "")
                        TaskDataManager.getCurrentTaskState()?.apply {
                            taskInfo?.let {
                                // Sends the remaining time only when the task info is not yet
                                // marked done.
                                if (!it.isDone) {
                                    reportUnfinished()
                                }
                            }
                        }

                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    MLog.debug(
                        logTag,
                        "millisUntilFinished -> $millisUntilFinished, timer hash = ${this.hashCode()}"
                    )
                    val m = millisUntilFinished / 60000
                    val s = millisUntilFinished % 60000 / 1000
                    // The countdown starts at total - complete, so elapsed includes time already
                    // completed: total 300000 with 150000 left gives 50.
                    progress =
                        (((status.total - millisUntilFinished).toFloat() / status.total) * 100).toInt()
                    // Posted to the main thread because the UI callback is called from the timer.
                    runOnUiThread {
                        uiNotify?.updateUI(
                            progress.toInt(),
                            String.format(timeFormat, m, s)
                        )
                    }
                }
            }
        }
        return null
    }

    // Only playback on mic position 0 counts for this task
    private fun isPlayInfoValid(info: VideoPlayInfo): Boolean {
        return info.micPos == 0
    }


}
