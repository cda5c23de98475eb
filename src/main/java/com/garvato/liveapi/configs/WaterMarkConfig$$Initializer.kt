/*
 * Registers the object returned by water_mater_config() in the config map, keyed by the
 * WaterMarkConfig class.
 */
package com.garvato.liveapi.configs

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `WaterMarkConfig$$Initializer` : PluginInitialization {
    public override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map.put(WaterMarkConfig::class.java, water_mater_config())
    }
}
