/*
 * Base for one task entry: subclasses supply the title, drawables, action id and reactions, while
 * this class binds the UI and drives the guide toast. init binds a TaskUiNotify and registers
 * mTaskCallback for actionId2. deInit with that same notify unbinds and unregisters, so the two
 * calls must be paired on the same notify. Task-system callbacks go to the abstract hooks and
 * re-arm guideShown, which showGuideToast consumes. Current task data comes from TaskDataManager,
 * and two helpers build rounded drawables from color resource IDs.
 */
package com.yy.mobile.task

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.TaskCallback
import com.yy.mobile.internal.yy2union.TaskInfo
import com.yy.mobile.internal.yy2union.TaskStatus
import com.yy.mobile.internal.yy2union.YY2UnionTaskSysAction
import com.yy.mobile.task.hiido.BdTaskHiidoStatistic
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base for one task entry. It binds at most one TaskUiNotify at a time and listens to the task
 * system for actionId2.
 */
abstract class IBdTask {
    /**
     * Can be null, and every use goes through ?., so registering and unregistering are skipped
     * when getApi returns null.
     */
    val taskSysAction = InternalApiBridge.getApi(YY2UnionTaskSysAction::class.java)

    abstract fun getTaskType(): Int

    interface TaskUiNotify {
        fun release()

        fun updateUI(code: Int, msg: String, extra: String = "")
    }

    /**
     * The single bound notify. init replaces it, and only deInit with the same instance clears it.
     */
    var uiNotify: TaskUiNotify? = null

    var tag = ""

    abstract fun getTaskTitle(): String

    abstract fun getIconDrawable(context: Context): Drawable

    abstract fun getBackgroundDrawable(context: Context): Drawable?

    abstract val actionId2: String

    abstract val logTag: String

    abstract fun onTaskChanged(info: TaskInfo, status: TaskStatus?)

    abstract fun onTaskError(info: TaskInfo, errorCode: Int, errorMsg: String)

    abstract fun onBackFlow(event: Int)

    abstract fun onStatusReady(status: TaskStatus)

    /**
     * A different notify first goes through deInit on the old one, which unregisters the listener,
     * and then the listener is registered again for the new one. Calling init again with the same
     * notify skips deInit and calls register again.
     */
    open fun init(uiNotify: TaskUiNotify) {
        val currentNotify = this.uiNotify
        if (currentNotify != null && uiNotify != currentNotify) {
            MLog.error(logTag, "==init== with new notify $uiNotify, need deInit $currentNotify")
            deInit(currentNotify)
        }
        MLog.info(logTag, "==init== $uiNotify")
        this.uiNotify = uiNotify
        taskSysAction?.registerTaskListenerWithActionId(actionId2, mTaskCallback)
    }

    /**
     * Only the currently bound notify can unbind. A stale notify returns false and leaves the
     * listener registered, so releasing an old view does not detach the one now shown.
     */
    open fun deInit(uiNotify: TaskUiNotify): Boolean {
        MLog.info(logTag, "==deInit== $uiNotify")
        if (uiNotify == this.uiNotify) {
            this.uiNotify = null
            taskSysAction?.unRegisterTaskListenerWithActionId(actionId2, mTaskCallback)
            return true
        }
        MLog.info(logTag, "==deInit==, different from current notify")
        return false
    }

    /**
     * Reads whichever task TaskDataManager finds among its action ids, which need not be this
     * task's actionId2. The result is empty when there is no task, the task is completed, or the
     * flavor check fails.
     */
    fun getCurrentTaskActId(): String {
        val state = TaskDataManager.getCurrentTaskState()
        return state?.taskInfo?.taskActId ?: ""
    }

    /**
     * Parses the current task's uiExtra JSON into TaskExtraData. Returns null when there is no
     * current, uncompleted task.
     */
    open fun getTaskExtraData(): TaskExtraData? {
        val state = TaskDataManager.getCurrentTaskState()
        val info = state?.taskInfo ?: return null
        val json = info.uiExtra
        return JsonParser.parseJson(json, TaskExtraData::class.java)
    }

    fun reportExposure() {
        BdTaskHiidoStatistic.reportEntranceClickFinish(actionId2, tag)
    }

    fun reportClose() {
        BdTaskHiidoStatistic.reportEntranceClickProgress()
    }

    /**
     * 任务处于注册状态时提示一次，之后需等任务状态变化后才会再次提示
     */
    fun showGuideToast() {
        val state = TaskDataManager.getCurrentTaskState()
        val status = state?.taskStatus
        MLog.info(logTag, "guideToast, status = $status")
        // The guide shows only when the status is in register state and the flag is armed;
        // compareAndSet then disarms it. For example, the flag starts true and a register status
        // calls onStatusReady, leaving the flag false. A second call is skipped until onChanged
        // reports running, which sets the flag back to true.
        if (status != null && status.isRegister && guideShown.get()) {
            onStatusReady(status)
            guideShown.compareAndSet(true, false)
        }
    }


    /**
     * Forwards task-system events for actionId2 to the abstract hooks. onChanged and onError also
     * re-arm the guide flag, so the next register-state check can show the guide.
     */
    private val mTaskCallback = object : TaskCallback {
        override fun onChanged(taskInfo: TaskInfo, taskStatus: TaskStatus) {
            MLog.info(logTag, "taskInfo = $taskInfo, taskStatus = $taskStatus")
            onTaskChanged(taskInfo, taskStatus)
            // 什么时候显示Toast呢？状态变化的开始、中间、结束？
            if (taskStatus != null && taskStatus.isRunning || taskStatus != null && taskStatus.isFinished) {
                guideShown.compareAndSet(false, true)
            }
            // 任务完成，也设置为true
            if (taskStatus != null && TaskDataManager.isTaskCompleted(taskStatus)) {
                guideShown.compareAndSet(false, true)
            }
        }

        override fun onError(taskInfo: TaskInfo, errorCode: Int, errorMsg: String) {
            MLog.error(logTag, "taskInfo = $taskInfo, err = $errorCode, $errorMsg")
            onTaskError(taskInfo, errorCode, errorMsg)
            // 设置为true，表示可以弹出toast
            guideShown.compareAndSet(false, true)
        }

        override fun onBackFlowOccur(event: Int) {
            MLog.info(logTag, "onBackFlowOccur -> $event")
            onBackFlow(event)
        }
    }

    /**
     * Starts true, so the first register-state check can show the guide.
     */
    private var guideShown = AtomicBoolean(true)


    /**
     * Builds a progress-style drawable: a rounded fill in startColor under a clipped copy in
     * endColor, where both arguments are color resource IDs. The radius is 5 dp from the app's
     * display metrics, or the system's if those are unavailable. For example, density 3.0 gives 15
     * px.
     */
    fun createLayerDrawable(context: Context, startColor: Int, endColor: Int): Drawable {
        val baseResources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        val displayMetrics = baseResources.displayMetrics
        val radiusInPx = 5 * displayMetrics.density
        // The eight values are the x and y radius of each of the four corners, so all corners are
        // equal.
        val radii = floatArrayOf(radiusInPx, radiusInPx, radiusInPx, radiusInPx, radiusInPx, radiusInPx, radiusInPx, radiusInPx)

        val backgroundShape = RoundRectShape(radii, null, null)
        val backgroundDrawable1 = ShapeDrawable().apply {
            shape = backgroundShape
            paint.color = ContextCompat.getColor(context, startColor)
            paint.style = Paint.Style.FILL
        }

        // A separate shape instance with the same radii for the progress layer.
        val progressShape = backgroundShape.clone()
        val backgroundDrawable2 = ShapeDrawable().apply {
            shape = progressShape
            paint.color = ContextCompat.getColor(context, endColor)
            paint.style = Paint.Style.FILL
        }

        // Clips horizontally from the left, so the drawable level (0 to 10000) sets how much
        // endColor shows. For example, level 5000 shows the left half.
        val progressDrawable = ClipDrawable(backgroundDrawable2, Gravity.LEFT, ClipDrawable.HORIZONTAL)

        return LayerDrawable(arrayOf(backgroundDrawable1, progressDrawable)).apply {
            // These are the IDs that ProgressBar looks up for its track and progress layers.
            setId(0, android.R.id.background)
            setId(1, android.R.id.progress)
        }
    }

    /**
     * Two-color gradient between the resolved resources, in GradientDrawable's default
     * top-to-bottom orientation, with 6 dp corners. For example, density 2.0 gives 12 px.
     */
    fun createGradientDrawable(context: Context, startColor: Int, endColor: Int): Drawable {
        val baseResources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        val displayMetrics = baseResources.displayMetrics
        val radiusInPx = 6 * displayMetrics.density
        return GradientDrawable().apply {
            colors = intArrayOf(
                ContextCompat.getColor(context, startColor),
                ContextCompat.getColor(context, endColor)
            )
            cornerRadius = radiusInPx
        }
    }
}
