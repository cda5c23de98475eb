/*
 * Wraps BasePluginEntryPoint for the livebasesdk plug-in. It installs a listener that leaves the
 * prepare and execute callbacks empty and adds the union impl Darts factory. It then forwards
 * initialize, terminate and mainEntry to the base object. The listener must be set before the base
 * initialize call, so it is in place when the init step reads it.
 */
package com.yy.mobile.plugin.livebasesdk

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`livebasesdkunionimpl$$$DartsFactory$$$proxy`
import com.yy.minlib.CompletionTest
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter

object PluginEntryPoint : IPluginEntryPoint {
    override fun initialize(iPluginManager: IPluginManager?) {
        // The timing spans setListener and BasePluginEntryPoint.initialize, which adds init() as a
        // ParallelInit step rather than calling it directly.
        CompletionTest.startTiming("livebasesdk-Init")
        BasePluginEntryPoint.setListener(object : PluginEntryPointActionStepListenerAdapter() {
            override fun onPrepare() {

            }

            override fun onExecute() {

            }

            override fun filterFactories(dartsFactoryList: Array<DartsFactory>): Array<DartsFactory> {
                val list = ArrayList<DartsFactory>()
                list.addAll(dartsFactoryList)
                list.add(`livebasesdkunionimpl$$$DartsFactory$$$proxy`())
                return list.toTypedArray()
            }
        })
        BasePluginEntryPoint.initialize(iPluginManager)
        CompletionTest.stopTiming("livebasesdk-Init")
    }

    override fun terminate(iPluginManager: IPluginManager?) {
        BasePluginEntryPoint.terminate(iPluginManager)
    }

    override fun mainEntry(intent: Intent?, activity: Activity?, viewGroup: ViewGroup?) {
        BasePluginEntryPoint.mainEntry(intent, activity, viewGroup)
    }


}
