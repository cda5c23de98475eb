/*
 * Implements PluginInitialization by putting a new YYPServiceTypesConfig into the map loadInto
 * receives, keyed by YYPServiceTypesConfigData's class, overwriting any earlier entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `YYPServiceTypesConfigData$$Initializer` : PluginInitialization {

    override fun loadInto(configs: MutableMap<Class<*>, BaseConfig<*>>) {
        configs[YYPServiceTypesConfigData::class.java] = YYPServiceTypesConfig()
    }
}
