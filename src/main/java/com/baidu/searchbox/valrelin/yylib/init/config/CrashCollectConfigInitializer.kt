/*
 * Registers UnionCrashCollectConfig under the CrashCollectConfig class key in the map that
 * loadInto receives, so lookups by that class find it.
 */
package com.baidu.searchbox.valrelin.yylib.init.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `CrashCollectConfig$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[CrashCollectConfig::class.java] = UnionCrashCollectConfig()
    }
}
