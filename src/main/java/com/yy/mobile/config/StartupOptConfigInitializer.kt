/*
 * Implements PluginInitialization by putting a new StartupOptConf into the map loadInto receives,
 * keyed by StartupOptConfig's class, replacing any earlier entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `StartupOptConfig$$Initializer` : PluginInitialization {

    override fun loadInto(configs: MutableMap<Class<*>, BaseConfig<*>>) {
        configs[StartupOptConfig::class.java] = StartupOptConf()
    }
}
