/*
 * Lets ThreadMonitor swap how pool health is judged: implementations get the queue and running
 * tasks to inspect, plus callbacks when a task starts late or finishes.
 */
package com.yy.mobile.util.taskexecutor

import com.yy.mobile.util.taskexecutor.YYTaskExecutor.ExecutorRunnable

import java.util.concurrent.ThreadPoolExecutor

interface IWarningStrategy {

    fun checkWaitingQueue(poolName: String, threadPoolExecutor: ThreadPoolExecutor,
                          executingRunnableCache: Map<Runnable, ExecutorRunnable>)

    fun onTaskStartDelayed(runnable: ExecutorRunnable)

    fun checkExecutingTasks(poolName: String, executingRunnableCache: Map<Runnable, ExecutorRunnable>)

    fun onTaskExecuted(runnable: ExecutorRunnable)

}
