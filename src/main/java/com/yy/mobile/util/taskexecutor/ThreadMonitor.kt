/*
 * Routes monitoring calls from the task executor to one of two IWarningStrategy instances, one for
 * the normal pool and one for the IO pool, and tags queue and running-task checks with the pool
 * name. Both strategies are public vars, so another strategy can be swapped in at runtime. Each
 * default is its own DefaultWarningStrategy, so the two pools' thresholds, including the
 * self-raising queue limit, change independently.
 */
package com.yy.mobile.util.taskexecutor

import com.yy.mobile.util.taskexecutor.YYTaskExecutor.ExecutorRunnable

import java.util.concurrent.ThreadPoolExecutor

object ThreadMonitor {

    const val TAG = "ThreadMonitor"

    var normalWarningStrategy: IWarningStrategy = DefaultWarningStrategy()

    var ioWarningStrategy: IWarningStrategy = DefaultWarningStrategy()

    /**
     * 检查等待队列
     */
    fun checkNormalWaitingQueue(threadPoolExecutor: ThreadPoolExecutor,
                                executingRunnableCache: Map<Runnable, ExecutorRunnable>) {

        // The "Normal" and "IO" labels go into the log tags the strategy builds, which keeps the
        // two pools' warnings apart.
        normalWarningStrategy.checkWaitingQueue("Normal", threadPoolExecutor, executingRunnableCache)
    }
    /**
     * 检查等待队列
     */
    fun checkIoWaitingQueue(threadPoolExecutor: ThreadPoolExecutor,
                            executingRunnableCache: Map<Runnable, ExecutorRunnable>) {
        ioWarningStrategy.checkWaitingQueue("IO", threadPoolExecutor, executingRunnableCache)
    }
    /**
     * 检查正在执行的任务运行时间
     */
    fun checkNormalExecutingTasks(executingRunnableCache: Map<Runnable, ExecutorRunnable>) {
        normalWarningStrategy.checkExecutingTasks("Normal", executingRunnableCache)
    }

    /**
     * 检查正在执行的任务运行时间
     */
    fun checkIoExecutingTasks(executingRunnableCache: Map<Runnable, ExecutorRunnable>) {
        ioWarningStrategy.checkExecutingTasks("IO", executingRunnableCache)
    }

    /**
     * 任务执行完毕
     */
    fun onIoTaskExecuted(runnable: ExecutorRunnable) {
        ioWarningStrategy.onTaskExecuted(runnable)
    }
    /**
     * 任务执行完毕
     */
    fun onNormalTaskExecuted(runnable: ExecutorRunnable) {
        normalWarningStrategy.onTaskExecuted(runnable)
    }

    /**
     * 任务开始晚于规定时间
     */
    fun onIoTaskStartDelayed(runnable: ExecutorRunnable) {
        ioWarningStrategy.onTaskStartDelayed(runnable)
    }

    /**
     * 任务开始晚于规定时间
     */
    fun onNormalTaskStartDelayed(runnable: ExecutorRunnable) {
        normalWarningStrategy.onTaskStartDelayed(runnable)
    }

}
