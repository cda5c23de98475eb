/*
 * Registers a GPUConfigDataConfig under the GPUConfigData class key in the map passed to loadInto.
 */
package com.yy.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `GPUConfigData$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[GPUConfigData::class.java] = GPUConfigDataConfig()
    }
}
