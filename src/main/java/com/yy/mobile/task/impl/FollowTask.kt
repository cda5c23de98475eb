/*
 * Implements the follow task for action id "735". init registers a follow result listener and
 * stores the current taskActId in tag. Each distinct anchor uid that is followed adds one action
 * through taskSysAction. Progress is read from TaskDataManager as a "(complete/total)" title and a
 * 0 to 100 percentage, and onTaskChanged pushes both to uiNotify on the UI thread. onBackFlow
 * sends the toast statistics, and deInit removes the listener only if the base deInit returns
 * true.
 */
package com.yy.mobile.task.impl

import android.content.Context
import android.graphics.drawable.Drawable
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.utils.runOnUiThread
import com.yy.mobile.internal.yy2union.TaskInfo
import com.yy.mobile.internal.yy2union.TaskStatus
import com.yy.mobile.task.IBdTask
import com.yy.mobile.task.TaskDataManager
import com.yy.mobile.task.hiido.BdTaskHiidoStatistic
import com.yy.mobile.task.impl.follow.IFollowTaskResultCore
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import kotlin.math.roundToInt
import tv.athena.util.toast.ToastUtil

class FollowTask : IBdTask() {
    /**
     * The getter reads actionId on every access, so base class code always sees "735" through
     * actionId2.
     */
    override val actionId2: String get() = actionId
    private val actionId = "735"
    override val logTag = "FollowTask"

    val progressFormat = "(%d/%d)"
    val toastFormat = "关注%d位主播"
    /**
     * Holds the anchors counted so far by this instance, so following the same anchor again does
     * not add another action.
     */
    private val followedAnchors = mutableSetOf<Long>()
    private val followResultListener = object : IFollowTaskResultCore.FollowResultListener {
        override fun onFollowResult(anchorUid: Long) {
            MLog.info(logTag, "recieve follow -> anchorUid = $anchorUid")
            // add returns false for a uid already in the set, and that uid is not counted again.
            val added = followedAnchors.add(anchorUid)
            if (added) {
                // 可以增加
                taskSysAction?.addActionWithActionId(actionId2)
            } else {
                MLog.info(logTag, "you have followed this guy")
            }
        }
    }

    private fun registerFollowListener() {
        DartsApi.getDartsNullable(IFollowTaskResultCore::class.java)?.addResultListener(followResultListener)
    }

    override fun getBackgroundDrawable(context: Context): Drawable {
        return createLayerDrawable(
            context,
            R.color.task_progress_inde_times_background,
            R.color.task_progress_inde_times_progress
        )
    }

    override fun getIconDrawable(context: Context): Drawable {
        return createGradientDrawable(
            context,
            R.color.bg_task_act_times_start,
            R.color.bg_task_act_times_end
        )
    }

    override fun getTaskTitle(): String {
        val taskState = TaskDataManager.getCurrentTaskState()
        val actionId = taskState?.taskInfo?.actionId
        // The title is built only when the current task is this action; any other task gives an
        // empty title.
        if (actionId == actionId2) {
            taskState?.taskStatus?.apply {
                // This return exits getTaskTitle from inside apply, so the empty string below is
                // used only when there is no status.
                return String.format(progressFormat, this.complete, this.total)
            }
        }
        return ""
    }

    override fun getTaskType(): Int {
        val taskState = TaskDataManager.getCurrentTaskState()
        val actionId = taskState?.taskInfo?.actionId
        if (actionId == actionId2) {
            taskState?.taskStatus?.apply {
                // Gives progress as a percentage, for example complete=1 and total=3 gives 33.33,
                // which rounds to 33. A task that is not this action gives 0.
                return (this.complete.toFloat() / this.total * 100).roundToInt()
            }
        }
        return 0
    }

    override fun onTaskChanged(taskInfo: TaskInfo, status: TaskStatus?) {
        MLog.info(logTag, "taskInfo = $taskInfo, taskStatus = $status")
        // 分数 + 写一句话
        if (status != null && !status.isFinished && !taskInfo.isDone) {
            runOnUiThread {
                // 通知进度
                uiNotify?.apply {
                    val complete = (status.complete.toFloat() / status.total * 100).roundToInt()
                    val tip = String.format(progressFormat, status.complete, status.total)
                    updateUI(
                        /*complete*/complete,
                        /*tip*/tip
                    )
                }
            }
        }
        // try notify backscheme
        if (status != null && status.isFinished) {
            // A finished task updates the UI only when it has a back button scheme, showing 100
            // with that scheme and an empty tip.
            if (taskInfo.backBtnScheme.isNotEmpty()) {
                runOnUiThread {
                    uiNotify?.updateUI(
                        /*complete*/ 100,
                        /*tip*/ "",
                        /*scheme*/ taskInfo.backBtnScheme
                    )
                }
            }
        }
    }

    override fun init(uiNotify: TaskUiNotify) {
        super.init(uiNotify)
        registerFollowListener()
        // When there is no current task, tag is set to an empty string. onBackFlow later passes
        // tag as the fallback actId to reportToastClick.
        val taskActId = TaskDataManager.getCurrentTaskState()?.taskInfo?.taskActId ?: ""
        this.tag = taskActId
    }

    override fun onTaskError(taskInfo: TaskInfo, errorCode: Int, errorMsg: String) {
        MLog.error(logTag, "taskInfo = $taskInfo, err = $errorCode, $errorMsg")
    }

    override fun onBackFlow(flow: Int) {
        MLog.info(logTag, "onBackFlowOccur -> $flow")
        // 1: 点击提示弹窗, 3: 提示弹窗展示
        if (flow == 1) {
            BdTaskHiidoStatistic.reportToastClick(actionId2, tag)
            // After a toast click is reported, uiNotify is released.
            uiNotify?.release()
        } else if (flow == 3) {
            BdTaskHiidoStatistic.reportToastExposure()
        }
    }

    override fun deInit(uiNotify: TaskUiNotify): Boolean {
        // The follow listener is removed only when the base deInit returns true; otherwise it
        // stays registered and false is returned.
        if (super.deInit(uiNotify)) {
            DartsApi.getDartsNullable(IFollowTaskResultCore::class.java)
                ?.removeResultListener(followResultListener)
            return true
        }
        return false
    }

    override fun onStatusReady(taskStatus: TaskStatus) {
        // Shows the total needed, for example total=3 gives "关注3位主播".
        val tip = String.format(toastFormat, taskStatus.total)
        ToastUtil.showToast(tip)
    }
}
