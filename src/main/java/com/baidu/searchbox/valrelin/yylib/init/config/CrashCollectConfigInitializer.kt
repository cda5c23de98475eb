package com.baidu.searchbox.valrelin.yylib.init.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `CrashCollectConfig$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>?) {
        // The map must not be null; the `!!` throws otherwise.
        map!![CrashCollectConfig::class.java] = UnionCrashCollectConfig()
    }
}
