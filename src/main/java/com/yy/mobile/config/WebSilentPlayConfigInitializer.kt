/*
 * Implements PluginInitialization by putting a new WebSilentPlayConf into the map loadInto
 * receives, keyed by WebSilentPlayConfig's class, replacing any earlier entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `WebSilentPlayConfig$$Initializer` : PluginInitialization {

    override fun loadInto(configs: MutableMap<Class<*>, BaseConfig<*>>) {
        configs[WebSilentPlayConfig::class.java] = WebSilentPlayConf()
    }
}
