/*
 * Finds the current task among action ids 735 and 736 through the task system, then maps it to a
 * registered IBdTask by actionId2. Each lookup first checks that the class of the current Spdt
 * flavor is MOBILEBAI and otherwise reports no task. getCurrentTaskState also hides completed
 * tasks, but getCurrentTaskActionId does not. As a result, getCurrentTask can still return a task
 * whose status counts as completed.
 */
package com.yy.mobile.task

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.MOBILEBAI
import com.yy.minlib.utils.runOnUiThreadDelay
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.TaskState
import com.yy.mobile.internal.yy2union.TaskStatus
import com.yy.mobile.internal.yy2union.YY2UnionTaskSysAction
import com.yy.mobile.task.impl.FollowTask
import com.yy.mobile.task.impl.WatchLiveTask
import com.yy.mobile.util.log.MLog

/**
 * 任务数据管理
 */
object TaskDataManager {

    const val TAG = "TaskDataManager"

    const val NONE = -1
    const val ACTION_ID_FIRST = "735"
    const val ACTION_ID_SECOND = "736"
    val ACTION_IDS = listOf(ACTION_ID_FIRST, ACTION_ID_SECOND)

    /**
     * Built on first access with the two default tasks; addTask appends to this same list.
     */
    private var taskImpls = lazy { mutableListOf<IBdTask>(WatchLiveTask(), FollowTask()) }

    init {
        MLog.info(TAG, "init")
    }

    /**
     * An empty string means no task: another flavor, no task system, or no current task among
     * ACTION_IDS.
     */
    fun getCurrentTaskActionId(): String {
        val flavor = Spdt.currentFlavor
        if (flavor.javaClass != MOBILEBAI::class.java) {
            return ""
        }
        val taskSysAction = InternalApiBridge.getApi(YY2UnionTaskSysAction::class.java)
        val state = taskSysAction?.findCurrentTask(ACTION_IDS)
        MLog.info(TAG, "getCurrentTaskActionId -> $state")
        return state?.taskInfo?.actionId ?: ""
    }

    fun getCurrentTaskState(): TaskState? {
        val flavor = Spdt.currentFlavor
        if (flavor.javaClass != MOBILEBAI::class.java) {
            return null
        }
        val taskSysAction = InternalApiBridge.getApi(YY2UnionTaskSysAction::class.java)
        val state = taskSysAction?.findCurrentTask(ACTION_IDS)

        // 如果任务完成，返回空
        val taskStatus = state?.taskStatus
        if (taskStatus != null && isTaskCompleted(taskStatus)) {
            return null
        }
        return state
    }

    /**
     * 根据当前任务的actionId查找对应的任务实现
     */
    fun getCurrentTask(): IBdTask? {
        val actionId = getCurrentTaskActionId()
        if (actionId.isEmpty()) {
            return null
        }
        return taskImpls.value.find { it.actionId2 == actionId }
    }

    /**
     * The task is looked up when the delayed block runs on the UI thread, not when this is called,
     * so the task that is current after the delay is the one asked.
     */
    fun showGuideToast() {
        // 延迟1s
        runOnUiThreadDelay({ getCurrentTask()?.showGuideToast() }, 1000)
    }

    /**
     * Rejects a task whose actionId2 is already registered, keeping at most one implementation per
     * action id for getCurrentTask's first-match lookup.
     */
    fun addTask(task: IBdTask) {
        val actionId = task.actionId2
        val taskImpl = taskImpls.value.find { it.actionId2 == actionId }
        if (taskImpl != null) {
            MLog.info(TAG, "addTaskImpl failed, set has same action id")
            return
        }
        taskImpls.value.add(task)
    }


    /**
     * Completed means a positive complete count with none of the running, finished or register
     * flags set. For example, complete = 1 with all flags false gives true, while complete = 1
     * with isRunning set gives false.
     */
    fun isTaskCompleted(taskStatus: TaskStatus): Boolean {
        return taskStatus.complete > 0
                && !taskStatus.isRunning
                && !taskStatus.isFinished
                && !taskStatus.isRegister
    }
}
