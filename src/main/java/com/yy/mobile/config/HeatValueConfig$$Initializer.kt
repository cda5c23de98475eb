/*
 * Registers HeatValueConfig: each loadInto call stores a new HeatValueConf under that class key,
 * overwriting any entry already there.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `HeatValueConfig$$Initializer` : PluginInitialization {

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[HeatValueConfig::class.java] = HeatValueConf()
    }
}
