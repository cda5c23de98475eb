/*
 * Holds the shared state that Booster and its builder fill in; the executor and config lookups go
 * through listeners, so they read whatever Booster currently holds. Before init, getBasicExecutor
 * throws NullPointerException and getConfig returns null, as it also does for an unregistered
 * plugin instance.
 */
package com.yy.booster.base

import android.app.Application
import com.yy.booster.base.config.IConfig
import com.yy.booster.base.log.ILogger
import com.yy.booster.base.plugin.BasePlugin
import com.yy.booster.base.report.IReport
import java.util.concurrent.Executor

object BaseContext {
    var basicExecutorListener: LoadBasicExecutorListener? = null
    var pluginsMapListener: LoadPluginsMapListener? = null
    var application: Application? = null
    var debug: Boolean = false
    var reporter: IReport? = null
    var logger: ILogger? = null

    fun getBasicExecutor(): Executor {
        val executor = basicExecutorListener?.getExecutor()
        return if (executor != null) {
            executor
        } else {
            throw NullPointerException()
        }
    }

    fun getConfig(plugin: BasePlugin<out IConfig>): IConfig? {
        val map = pluginsMapListener?.getPluginsMap()
        return map?.get(plugin)
    }
}
