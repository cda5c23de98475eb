/*
 * Registers FissionResourcesConfig with the config center: loadInto puts a new FissionResourcesCon
 * into the shared map under that class key, replacing any earlier entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `FissionResourcesConfig$$Initializer` : PluginInitialization {

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[FissionResourcesConfig::class.java] = FissionResourcesCon()
    }
}
