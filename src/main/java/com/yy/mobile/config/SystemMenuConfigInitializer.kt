/*
 * Implements PluginInitialization by registering a new SystemMenuConf under SystemMenuConfig's
 * class in the map loadInto fills.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `SystemMenuConfig$$Initializer` : PluginInitialization {

    override fun loadInto(configs: MutableMap<Class<*>, BaseConfig<*>>) {
        configs[SystemMenuConfig::class.java] = SystemMenuConf()
    }
}
