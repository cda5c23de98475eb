package com.yy.union.builtin.entrypoint

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.ViewGroup

import com.baidu.searchbox.valrelin.entrance.PluginEntryPoint
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginEntryPoint2
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.plugin.manager.PluginUpdateProxy
import com.yy.mobile.small.EntryPointsManager
import com.yy.mobile.util.log.MLog
import com.yy.union.demo.entrypoint.PluginUpdaterImpl

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal enum class PluginEntryPointHelper : IPluginEntryPoint {
    INSTANCE;

    var hasInit = false

    val selfEp: IPluginEntryPoint2 = PluginEntryPoint.INSTANCE

    override fun initialize(pluginManager: IPluginManager?) {
        Log.i(TAG, "initialize: hasInit = $hasInit")
        if (hasInit) {
            return
        }
        // Set before the init calls, so any later initialize call, including one made while these
        // calls run, returns at the check above.
        hasInit = true
        selfEp.preInitialize(pluginManager)
        selfEp.initialize(pluginManager)
        selfEp.postInitialize(pluginManager)

        initializeEntryPoints(pluginManager)
    }

    public fun initializeEntryPoints(pluginManager: IPluginManager?): Job {
        // Runs on a background coroutine, so initialize returns before the entry points finish
        // initializing; the returned job ends when they have.
        return GlobalScope.launch {
            entryPoints.forEach {
                it.initialize(pluginManager)
                // Every bundle is built in: the host's updater takes the place of the NPS one the
                // yylib start hands in, before the next bundle starts.
                PluginUpdateProxy.initialize(PluginUpdaterImpl())
            }
            MLog.info(TAG, "all init finish")
        }
    }

    override fun mainEntry(intent: Intent?, activity: Activity?, parentView: ViewGroup?) {
        MLog.info(TAG, "mainEntry")
        // selfEp always runs before the listed entry points, which run in list order. terminate
        // keeps the same order.
        selfEp.mainEntry(intent, activity, parentView)
        entryPoints.forEach {
            it.mainEntry(intent, activity, parentView)
        }
    }

    override fun terminate(pluginManager: IPluginManager?) {
        MLog.info(TAG, "terminate")
        selfEp.terminate(pluginManager)
        entryPoints.forEach {
            it.terminate(pluginManager)
        }
    }

    companion object {
        const val TAG = "PluginEntryPointHelper"

        /**
         * Fetched once when the companion loads; every later call uses this same list.
         */
        val entryPoints: List<IPluginEntryPoint> = EntryPointsManager.entryPoints
    }
}
