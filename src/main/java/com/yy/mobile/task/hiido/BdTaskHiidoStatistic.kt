/*
 * Sends the task statistic events through HiddoStat. Each event has the same topid and its own
 * subid, and carries a map built from the current task info (TaskDataManager.getCurrentTaskState),
 * the first live uid and the current sid. Entrance exposure is sent once per sid and activity
 * pair, tracked in lastExposureSid and lastActivityHash. reportToastClick and
 * reportEntranceClickFinish share lastClickTime, so between them they send at most one event per
 * second. When no task info is present, those two click methods report with the ids the caller
 * passes in, while the other methods send nothing.
 */
package com.yy.mobile.task.hiido

import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.stream.VideoStreamCompat
import com.yy.minlib.hiddo.HiddoStat
import com.yy.mobile.task.TaskDataManager
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog

object BdTaskHiidoStatistic {
    private const val TAG = "BdTaskHiidoStatistic"

    fun reportEntranceExposure() {
        // The activity hash and sid together decide whether this exposure was already reported.
        val thisActivityHash = YYActivityManager.INSTANCE.getCurrentActivity().hashCode()
        val sid = AthChannel.getSid()
        // The call is skipped only when both the sid and the activity match the last report that
        // was actually sent. A new room or a new activity instance reports again.
        if (sid == lastExposureSid && thisActivityHash == lastActivityHash) {
            MLog.info(TAG, "have report this sid")
            return
        }

        val taskInfo = TaskDataManager.getCurrentTaskState()?.taskInfo
        if (taskInfo != null) {
            MLog.debug(TAG, "reportTaskEntranceExposure")
            HiddoStat.reportEventMap(
                /*topid*/ "56019", /*subid*/ "0001", mapOf(
                    "activity_ownr_id" to taskInfo.taskActId,
                    "aid" to VideoStreamCompat.getFirstLiveUid().toString(),
                    "awrd_ste" to taskInfo.isDone.toString(),
                    "sid" to sid.toString(),
                    "task_id" to taskInfo.actionId
                )
            )
            // The dedupe keys are stored only after a send, so a call made while task info is
            // missing does not block a later call.
            lastExposureSid = sid
            lastActivityHash = thisActivityHash
        }
    }
    /**
     * A value of -1 means nothing has been reported yet, which lets the first real sid and
     * activity pair pass the check above.
     */
    private var lastExposureSid: Long = -1
    private var lastActivityHash: Int = -1
    /**
     * 任务入口点击查询进度
     */
    fun reportEntranceClickProgress() {
        // This method has no dedupe or throttle, so every call with task info sends an event. It
        // shares its subid with reportEntranceClickFinish, but its awrd_ste is always "false".
        val taskInfo = TaskDataManager.getCurrentTaskState()?.taskInfo
        if (taskInfo != null) {
            MLog.debug(TAG, "reportTaskEntranceClickProgress")
            HiddoStat.reportEventMap(
                /*topid*/ "56019", /*subid*/ "0002", mapOf(
                    "activity_ownr_id" to taskInfo.taskActId,
                    "aid" to VideoStreamCompat.getFirstLiveUid().toString(),
                    "awrd_ste" to "false",
                    "sid" to AthChannel.getSid().toString(),
                    "task_id" to taskInfo.actionId
                )
            )
        }
    }
    /**
     * This timestamp is shared by reportToastClick and reportEntranceClickFinish. For example, a
     * toast click at t=5000 followed by an entrance finish at t=5600 gives a gap of 600, which is
     * under 1000, so the second event is dropped. The initial -1 lets the first click through.
     */
    private var lastClickTime = -1L;
    /**
     * 任务完成度toast弹窗的点击上报
     * 取不到任务信息时用传入的actId和actionId上报
     */
    fun reportToastClick(actionId: String, actId: String) {
        val curTime = System.currentTimeMillis()
        // A negative gap, which happens if the clock moves backwards, is also below 1000 and
        // blocks the report.
        if (curTime - lastClickTime < 1000) {
            MLog.info(TAG, "avoid short time multi report")
            return
        }
        val taskInfo = TaskDataManager.getCurrentTaskState()?.taskInfo
        if (taskInfo != null) {
            MLog.debug(TAG, "reportTaskToastClick")
            HiddoStat.reportEventMap(
                /*topid*/ "56019", /*subid*/ "0004", mapOf(
                    "activity_ownr_id" to taskInfo.taskActId,
                    "aid" to VideoStreamCompat.getFirstLiveUid().toString(),
                    "sid" to AthChannel.getSid().toString(),
                    "task_id" to taskInfo.actionId
                )
            )
            // The time is recorded in both branches, so the fallback report also starts the one
            // second window.
            lastClickTime = curTime
        } else {
                // This fallback uses the caller's actId and actionId and sends no awrd_ste field.
                HiddoStat.reportEventMap(
                    /*topid*/ "56019", /*subid*/ "0004", mapOf(
                        "activity_ownr_id" to actId,
                        "aid" to VideoStreamCompat.getFirstLiveUid().toString(),
                        "sid" to AthChannel.getSid().toString(),
                        "task_id" to actionId
                    )
                )
                lastClickTime = curTime
            MLog.debug(TAG, "reportTaskToastClick by import")
            }
    }

    /**
     * 入口点击完成任务
     */
    fun reportEntranceClickFinish(actionId: String, actId: String) {
        val curTime = System.currentTimeMillis()
        if (curTime - lastClickTime < 1000) {
            MLog.info(TAG, "avoid short time multi report")
            return
        }
        val taskInfo = TaskDataManager.getCurrentTaskState()?.taskInfo
        if (taskInfo != null) {
            MLog.debug(TAG, "reportTaskEntranceClickFinish")
            HiddoStat.reportEventMap(
                /*topid*/ "56019", /*subid*/ "0002", mapOf(
                    "activity_ownr_id" to taskInfo.taskActId,
                    "aid" to VideoStreamCompat.getFirstLiveUid().toString(),
                    "awrd_ste" to taskInfo.isDone.toString(),
                    "sid" to AthChannel.getSid().toString(),
                    "task_id" to taskInfo.actionId
                )
            )
            lastClickTime = curTime
        } else {
            // With no task info, awrd_ste is always reported as "true" for this finish click.
            HiddoStat.reportEventMap(
                /*topid*/ "56019", /*subid*/ "0002", mapOf(
                    "activity_ownr_id" to actId,
                    "aid" to VideoStreamCompat.getFirstLiveUid().toString(),
                    "awrd_ste" to true.toString(),
                    "sid" to AthChannel.getSid().toString(),
                    "task_id" to actionId
                )
            )
                lastClickTime = curTime
            MLog.debug(TAG, "reportTaskEntranceClickFinish by import")
        }
    }

    /**
     * 完成任务提示弹窗展现上报
     */
    fun reportToastExposure() {
        // There is no throttle here, and a missing task info only produces a log line.
        val taskInfo = TaskDataManager.getCurrentTaskState()?.taskInfo
        if (taskInfo != null) {
            MLog.debug(TAG, "reportTaskToastExposure")
            HiddoStat.reportEventMap(
                /*topid*/ "56019", /*subid*/ "0003", mapOf(
                    "activity_ownr_id" to taskInfo.taskActId,
                    "aid" to VideoStreamCompat.getFirstLiveUid().toString(),
                    "sid" to AthChannel.getSid().toString(),
                    "task_id" to taskInfo.actionId
                )
            )
        } else {
            MLog.debug(TAG, "reportTaskToastExposure task info is null")
        }
    }
}
