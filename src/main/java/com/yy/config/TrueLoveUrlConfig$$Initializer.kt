/*
 * Registers a TrueLove instance under the TrueLoveUrlConfig class key in the map passed to
 * loadInto.
 */
package com.yy.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `TrueLoveUrlConfig$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[TrueLoveUrlConfig::class.java] = TrueLove()
    }

}
