package com.yy.mobile.plugin.ycloud

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`ycloudunionimpl$$$DartsFactory$$$proxy`
import com.yy.minlib.u2yimpl.MinLibInternalApi
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction
import com.yy.mobile.internal.union2yy.Union2YYLoginAction
import com.yy.mobile.internal.union2yy.Union2YYRouteAction
import com.yy.mobile.internal.union2yy.Union2YYSubscribeAction
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter
import com.yy.mobile.ycloud.unionimpl.u2yimpl.Union2YYJoinChannelImpl
import com.yy.mobile.ycloud.unionimpl.u2yimpl.Union2YYLoginImpl
import com.yy.mobile.ycloud.unionimpl.u2yimpl.Union2YYRouteImpl
import com.yy.mobile.ycloud.unionimpl.u2yimpl.Union2YYSubscribeImpl
import com.yy.mobile.ycloud.unionimpl.ui.login.exp.Bridger

/**
 * The ycloud plug-in's entry, as the yylib entry lists it: sets the base's listener so the ycloud
 * union implementation's Darts factory is registered after the base ones, then hands each call to
 * the base.
 */
object PluginEntryPoint : IPluginEntryPoint {
    override fun initialize(manager: IPluginManager) {
        registerUnionImpl()
        BasePluginEntryPoint.INSTANCE.setListener(object : PluginEntryPointActionStepListenerAdapter() {
            override fun filterFactoryList(dartsFactoryList: MutableList<DartsFactory>) {
                dartsFactoryList.add(`ycloudunionimpl$$$DartsFactory$$$proxy`())
            }
        })
        BasePluginEntryPoint.INSTANCE.initialize(manager)
    }

    /**
     * The ycloud union implementation's host calls. Room join and app pages are what the
     * entrance's decorates hand on to (MinLibInternalApi, in place of the mini library's own until
     * this plug-in is loaded); login and follow state are asked of InternalApiBridge directly.
     */
    private fun registerUnionImpl() {
        MinLibInternalApi.register(Union2YYRouteAction::class.java) { Union2YYRouteImpl() }
        MinLibInternalApi.register(Union2YYJoinChannelAction::class.java) { Union2YYJoinChannelImpl() }
        InternalApiBridge.register(Union2YYLoginAction::class.java) { Union2YYLoginImpl() }
        InternalApiBridge.register(Union2YYSubscribeAction::class.java) { Union2YYSubscribeImpl() }
        Bridger.getInstance().init()
    }

    override fun mainEntry(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        BasePluginEntryPoint.INSTANCE.mainEntry(intent, activity, parentView)
    }

    override fun terminate(manager: IPluginManager) {
        BasePluginEntryPoint.INSTANCE.terminate(manager)
    }
}
