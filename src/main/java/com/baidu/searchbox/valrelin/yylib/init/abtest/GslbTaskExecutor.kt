/*
 * Adapts the GSLB SDK's task-executor interface onto the app's shared IO thread pool, so submitted
 * work and all status queries go to that one pool. An instance is handed to the A/B config builder
 * in AbTestInitHelper.
 */
package com.baidu.searchbox.valrelin.yylib.init.abtest

import com.yy.gslbsdk.thread.ThreadPoolMgr
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import java.util.concurrent.RejectedExecutionException

/**
 * gslb task excutor
 */
class GslbTaskExecutor : ThreadPoolMgr.ITaskExecutor {

    companion object {
        private const val TAG = "GslbTaskExecutor"
    }

    /**
     * Reports a rejected task by logging it and returning false instead of throwing.
     */
    override fun addTask(runnable: Runnable?): Boolean {
        return try {
            YYTaskExecutor.getIOThreadPool().execute(runnable)
            true
        } catch (e: RejectedExecutionException) {
            MLog.errorWithThrowableTag(TAG, "gslb addTask RejectedExecutionException", e)
            false
        }
    }

    /**
     * Only logs; the shared IO pool keeps running, and timeoutMs is unused.
     */
    override fun shutdownNow(timeoutMs: Long) {
        MLog.info(TAG, "shutdownNow")
    }

    override fun getPoolSize(): Int {
        return YYTaskExecutor.getIOThreadPool().poolSize
    }

    override fun isTerminated(): Boolean {
        return YYTaskExecutor.getIOThreadPool().isTerminated
    }

    override fun getActiveCount(): Int {
        return YYTaskExecutor.getIOThreadPool().activeCount
    }

    override fun isShutdown(): Boolean {
        return YYTaskExecutor.getIOThreadPool().isShutdown
    }
}
