/*
 * Wraps ResourcesData as a config value and registers that config type with the config center's
 * plugin initialization.
 */
package com.garvato.core.resources

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

data class YYResourcesConfigData(
        var resourcesData: ResourcesData = ResourcesData()
)

open class `YYResourcesConfigData$$Initializer` : PluginInitialization {

    /**
     * Puts a new YYResourcesConfig into the supplied registry under the YYResourcesConfigData
     * class key, replacing any earlier entry for that class.
     */
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[YYResourcesConfigData::class.java] = YYResourcesConfig()
    }
}
