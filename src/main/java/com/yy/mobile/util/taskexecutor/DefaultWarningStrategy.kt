/*
 * Decides when thread-pool activity is worth logging by comparing queue length and task timings
 * against thresholds held in mutable fields. Each check reads the submit, start and end timestamps
 * carried on ExecutorRunnable objects and logs through Logger. A slow task's creation stack is
 * added only when ConfigManager.isEnabled() returns true.
 */
package com.yy.mobile.util.taskexecutor

import com.yy.mobile.config.ConfigManager
import com.yy.mobile.util.taskexecutor.YYTaskExecutor.ExecutorRunnable
import com.yy.mobile.util.utils.TextUtils

import java.util.concurrent.ThreadPoolExecutor

/**
 * Times are in milliseconds; the queue threshold defaults to twice the processor count, for
 * example 16 on an eight-core device.
 */
open class DefaultWarningStrategy(@JvmField
                                  var warningQueueSize: Int = RuntimeCompat.availableProcessors() * 2, @JvmField //置过大会预警
                                  var warningLaterRuntime: Int = 2000, @JvmField
                                  var warningExecutingRuntime: Int = 1000, @JvmField
                                  var warningExecutedRunTime: Int = 1000) : IWarningStrategy {

    override fun checkWaitingQueue(poolName: String, threadPoolExecutor: ThreadPoolExecutor, executingRunnableCache: Map<Runnable, ExecutorRunnable>) {
        val size = threadPoolExecutor.queue.size
        if (size > warningQueueSize) {
            // The threshold rises past the current backlog so the same size is not reported again;
            // with a threshold of 16 and 20 queued tasks it becomes 25, and nothing here lowers
            // it.
            warningQueueSize = (size * 1.25).toInt()
            Logger.warn(TAG+"-QA-" + poolName, "waiting task size:"
                    + size + " executing task size:" + executingRunnableCache.values.size)
            for (runnable in executingRunnableCache.values) {
                // Every running task is listed with its elapsed time, whether or not it is slow,
                // to show what is holding the pool.
                val l = System.currentTimeMillis() - runnable.startTime
                Logger.warn(TAG+"-QA-" + poolName, "executing runnable = " + runnable + ", [" + runnable.threadName + "]"
                        + "runtime = " + l)
                if (ConfigManager.isEnabled()) {
                    Logger.warn(TAG+"-QA-" + poolName, "trace :"
                            + TextUtils.stackToString(runnable.creationStack))
                }
            }

        }
    }

    override fun onTaskStartDelayed(runnable: ExecutorRunnable) {
        // Time spent waiting in the queue: a task submitted at 0 and started at 2500 exceeds the
        // 2000 default and is logged at info level.
        val l = runnable.startTime - runnable.submitTime
        if (l > this.warningLaterRuntime) {
            Logger.info(TAG, runnable.toString() + "[" + runnable.threadName + "] run later : " + l)
        }
    }

    override fun checkExecutingTasks(poolName: String, executingRunnableCache: Map<Runnable, ExecutorRunnable>) {
        for (runnable in executingRunnableCache.values) {
            val l = System.currentTimeMillis() - runnable.startTime
            if (l > this.warningExecutingRuntime) {
                Logger.warn(TAG+"-" + poolName, "executing runnable = " + runnable + ", [" + runnable.threadName + "]"
                        + "runtime = " + l)
                if (ConfigManager.isEnabled()) {
                    Logger.warn(TAG+"-" + poolName, "trace :"
                            + TextUtils.stackToString(runnable.creationStack))
                }
            }
        }
    }

    override fun onTaskExecuted(runnable: ExecutorRunnable) {
        // Total run time of a finished task, measured from its recorded start to its recorded end.
        val l = runnable.endTime - runnable.startTime
        if (l > this.warningExecutedRunTime) {
            Logger.warn(TAG, "executed runnable = " + runnable + ", [" + runnable.threadName + "]"
                    + "runtime = " + l)
            if (ConfigManager.isEnabled()) {
                Logger.warn(TAG, "trace :"
                        + TextUtils.stackToString(runnable.creationStack))
            }
        }
    }

    companion object {


        const val TAG = "ThreadMonitor"
    }
}
