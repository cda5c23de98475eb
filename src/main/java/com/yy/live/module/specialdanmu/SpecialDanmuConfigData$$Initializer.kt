/*
 * Puts a new SpecialDanmuConfig into the given map under the SpecialDanmuConfigData class key,
 * overwriting any earlier entry.
 */
package com.yy.live.module.specialdanmu

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `SpecialDanmuConfigData$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[SpecialDanmuConfigData::class.java] = SpecialDanmuConfig()
    }
}
