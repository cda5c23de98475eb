/*
 * Forwards each level to the MLog method of the same level, so the executor's lines join the app's
 * own MLog output.
 */
package com.yy.mobile.util.taskexecutor

import com.yy.mobile.util.log.MLog

/**
 * The task executor's log lines, written to MLog.
 */
object YYTaskExecutorLogger : ILogger {
    override fun info(tag: String, msg: String) {
        MLog.info(tag, msg)
    }

    override fun warn(tag: String, msg: String) {
        MLog.warn(tag, msg)
    }

    /**
     * t is null for lines logged through Logger.error without a throwable.
     */
    override fun error(tag: String, msg: String, t: Throwable?) {
        MLog.errorWithThrowableTag(tag, msg, t)
    }
}
