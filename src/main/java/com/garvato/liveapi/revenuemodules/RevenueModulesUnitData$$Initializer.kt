/*
 * Puts a RevenueModulesUnitConfig into the given config map, keyed by the RevenueModulesUnitData
 * class.
 */
package com.garvato.liveapi.revenuemodules

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `RevenueModulesUnitData$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[RevenueModulesUnitData::class.java] = RevenueModulesUnitConfig()
    }
}
