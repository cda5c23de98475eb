/*
 * Implements PluginInitialization by putting a new WebCacheSwitchConf into the map loadInto
 * receives, keyed by WebCacheSwitchConfig's class, overwriting any earlier entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `WebCacheSwitchConfig$$Initializer` : PluginInitialization {

    override fun loadInto(configs: MutableMap<Class<*>, BaseConfig<*>>) {
        configs[WebCacheSwitchConfig::class.java] = WebCacheSwitchConf()
    }
}
