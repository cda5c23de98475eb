/*
 * Registers KeepAliveConfig: loadInto stores a new KeepAliveConf under that class key, replacing
 * any earlier entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `KeepAliveConfig$$Initializer` : PluginInitialization {

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[KeepAliveConfig::class.java] = KeepAliveConf()
    }
}
