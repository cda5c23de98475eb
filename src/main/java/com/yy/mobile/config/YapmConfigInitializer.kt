/*
 * Implements PluginInitialization by registering a new YapmConf under YapmConfig's class in the
 * map loadInto fills.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `YapmConfig$$Initializer` : PluginInitialization {

    override fun loadInto(configs: MutableMap<Class<*>, BaseConfig<*>>) {
        configs[YapmConfig::class.java] = YapmConf()
    }
}
