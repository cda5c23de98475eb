/*
 * Runs queued popup tasks one at a time in priority order. offer stamps each task's first offer
 * number and, by default, routes the popup's dismiss to onTaskDismissed. Nothing runs until start
 * sets the start flag; after that, startInner polls the head and runs it only while no task is
 * running. A dismissal clears the running flag and pulls the next task. stop dismisses the current
 * popup and pauses, and clear also empties the queue.
 */
package com.yy.mobile.ui.widget.popupqueue

import android.widget.PopupWindow
import com.yy.mobile.util.log.MLog
import java.util.PriorityQueue

/**
 * @title PopupPriorityHandler
 * @desc 弹窗优先级队列
 */
class PopupPriorityHandler(offerOrder: Boolean = true) {

    /**
     * Orders by enum ordinal, so VERY_HIGH is polled first. With offerOrder, ties go to the lower
     * offerCount: MIDDLE tasks offered first and third run in that order. Without it, equal
     * priorities leave in unspecified heap order.
     */
    private val queue: PriorityQueue<PopupTask> = PriorityQueue(
        10,
        object : Comparator<PopupTask> {
            override fun compare(o1: PopupTask, o2: PopupTask): Int {
                // 用于设置优先级
                return if (offerOrder) {
                    if (o1.priority == o2.priority) {
                        o1.offerCount - o2.offerCount
                    } else {
                        o1.priority.compareTo(o2.priority)
                    }
                } else {
                    o1.priority.compareTo(o2.priority)
                }
            }
        })

    var currentTask: PopupTask? = null
    private var offerCount: Int = 0
    private var running = false
    private var start = false

    companion object {
        private const val TAG = "PopupPriorityHandler"
    }

    private fun runNext() {
        MLog.info(TAG, "runNext ")
        if (!queue.isEmpty()) {
            startInner()
        } else {
            MLog.info(TAG, "runNext queue isEmpty ")
        }
    }

    private fun startInner() {
        MLog.info(TAG, "startInner, running:$running, start:$start， queue.size = ${queue.size} ")
        // running blocks a second popup while one is active, and start lets tasks pile up before
        // the host is ready.
        if (queue.isNotEmpty() && !running && start) {
            MLog.info(TAG, "startInner，runNext")
            running = true
            currentTask = queue.poll()
            // No other task starts until onTaskDismissed or stop resets running.
            currentTask!!.runnable.run()
        }
    }

    fun addFirst(runnable: Runnable, popupWindow: PopupWindow) {
        MLog.info(TAG, "addFirst ")
        offer(PopupTask(runnable, popupWindow, PopupPriority.VERY_HIGH))
    }

    /**
     * 移除优先级队列队头
     */
    fun removeFirstTask() {
        // Drops the highest-priority waiting task without running it; the current task is not
        // affected.
        queue.poll()
    }

    fun start() {
        MLog.info(TAG, "start ")
        start = true
        startInner()
    }

    fun stop() {
        MLog.info(TAG, "stop")
        // start is cleared before dismissing. The dismiss listener then reaches runNext, but
        // startInner starts nothing while start is false.
        start = false
        running = false
        currentTask?.window?.dismiss()
        currentTask = null
    }

    /**
     * 添加一个最低优先级的任务
     */
    fun addLast(runnable: Runnable, popupWindow: PopupWindow) {
        MLog.info(TAG, "addLast ")
        offer(PopupTask(runnable, popupWindow, PopupPriority.LOW))
    }

    fun onTaskDismissed() {
        MLog.info(TAG, "onDismiss ")
        running = false
        currentTask = null
        // If the queue is empty, this only logs, and the handler stays idle until the next offer.
        runNext()
    }

    private fun PopupWindow.attachDismissListener() {
        setOnDismissListener {
            onTaskDismissed()
        }
    }

    fun clear() {
        MLog.info(TAG, "clear ")
        stop()
        queue.clear()
    }

    fun removeTask(popupTask: PopupTask) {
        if (popupTask == currentTask) {
            // Frees the running slot and may start the next task, but it does not dismiss this
            // task's window.
            onTaskDismissed()
        }
        queue.remove(popupTask)
    }

    /**
     * 出队先比较优先级，offerOrder 为 true 时优先级相等按入队顺序。
     * [attachDismissListener] 是否attach dismiss 监听，dismiss 后继续执行下一个任务。
     */
    @JvmOverloads
    fun offer(popupTask: PopupTask, attachDismissListener: Boolean = true) {
        // The counter advances on every call, while a re-offered task keeps its first number and
        // so its place among equal priorities.
        offerCount++
        if (popupTask.offerCount == 0) {
            // 首次入队时记录入队序号
            popupTask.offerCount = offerCount
        }

        MLog.info(TAG, "offer, offerCount: ${popupTask.offerCount}, PopupPriority: ${popupTask.priority}")
        queue.offer(popupTask)

        if (attachDismissListener) {
            // setOnDismissListener replaces any listener already set on this window.
            popupTask.window.attachDismissListener()
        }
        if (start) {
            startInner()
        }
    }

    /**
     * [window] PopupWindow对象
     * [priority] 当前队列优先级；VERY_HIGH， HIGH， MIDDLE， LOW
     */
    class PopupTask(
        val runnable: Runnable,
        val window: PopupWindow,
        val priority: PopupPriority = PopupPriority.MIDDLE
    ) {

        /**
         * 入队序号
         */
        var offerCount: Int = 0
    }

    /**
     * 优先级
     */
    enum class PopupPriority {

        /**
         * 最高优先级
         */
        VERY_HIGH,

        /**
         * 高优先级
         */
        HIGH,

        /**
         * 中等优先级
         */
        MIDDLE,

        /**
         * 低优先级
         */
        LOW
    }
}
