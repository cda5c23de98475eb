/*
 * Logs the event, then calls PluginInitImpl.onAllBuiltInPluginStart on every notification. The
 * state argument is never read, so every value triggers it.
 */
package com.yy.mobile.homeapi.unionhomeapi.impl

import com.yy.mobile.init.IHpLoadPluginCore
import com.yy.mobile.init.PluginInitImpl
import com.yy.mobile.util.log.MLog

class UnionHpLoadPluginCoreImpl : IHpLoadPluginCore {

    companion object {
        const val TAG = "UnionHpLoadPluginCoreImpl"
    }

    override fun notifyPluginState(state: Int) {
        MLog.info(TAG, "loadPlugins onAllBuiltInPluginStart")
        PluginInitImpl.onAllBuiltInPluginStart()
    }
}
