/*
 * Holds a settable Executor; getExecutor throws if none was assigned.
 */
package com.yy.booster.trace.task

import java.util.concurrent.Executor

internal object InnerExecutor {

    @JvmField
    var sExecutor: Executor? = null

    fun getExecutor(): Executor {
        return sExecutor!!
    }
}
