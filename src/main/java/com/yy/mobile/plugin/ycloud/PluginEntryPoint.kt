package com.yy.mobile.plugin.ycloud

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`ycloudunionimpl$$$DartsFactory$$$proxy`
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter

/**
 * The ycloud plug-in's entry, as the yylib entry lists it: sets the base's listener so the ycloud
 * union implementation's Darts factory is registered after the base ones, then hands each call to
 * the base.
 */
object PluginEntryPoint : IPluginEntryPoint {
    override fun initialize(manager: IPluginManager) {
        BasePluginEntryPoint.INSTANCE.setListener(object : PluginEntryPointActionStepListenerAdapter() {
            override fun filterFactoryList(dartsFactoryList: MutableList<DartsFactory>) {
                dartsFactoryList.add(`ycloudunionimpl$$$DartsFactory$$$proxy`())
            }
        })
        BasePluginEntryPoint.INSTANCE.initialize(manager)
    }

    override fun mainEntry(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        BasePluginEntryPoint.INSTANCE.mainEntry(intent, activity, parentView)
    }

    override fun terminate(manager: IPluginManager) {
        BasePluginEntryPoint.INSTANCE.terminate(manager)
    }
}
