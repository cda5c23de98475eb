/*
 * Builds a new list on every read: the yylib NpsPluginEntryPoint first, then the liveroom one. The
 * liveroom one needs its full name because both classes share a simple name.
 */
package com.yy.mobile.small

import com.baidu.searchbox.valrelin.yylib.NpsPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginEntryPoint

object EntryPointsManager {
    val entryPoints: List<IPluginEntryPoint>
        get() {
            val list = arrayListOf<IPluginEntryPoint>()
            list.add(NpsPluginEntryPoint.INSTANCE)
            list.add(com.baidu.searchbox.valrelin.liveroom.NpsPluginEntryPoint.INSTANCE)
            return list
        }
}
