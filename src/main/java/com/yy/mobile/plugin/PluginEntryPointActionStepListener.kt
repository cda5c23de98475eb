/*
 * Listener with prepare, execute and complete hooks, plus a filter that returns the DartsFactory
 * array to use.
 */
package com.yy.mobile.plugin

import com.yy.android.sniper.api.darts.DartsFactory

/**
 *启动入口点执行监听器
 */
interface PluginEntryPointActionStepListener {
    fun onPrepare()

    fun filterFactories(dartsFactoryList: Array<DartsFactory>): Array<DartsFactory>

    fun onExecute()

    fun onComplete()
}
