/*
 * Registers SecurityCardSwitchConfig: loadInto maps that class to a new SecurityCardSwitchConf,
 * replacing any earlier entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `SecurityCardSwitchConfig$$Initializer` : PluginInitialization {

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[SecurityCardSwitchConfig::class.java] = SecurityCardSwitchConf()
    }
}
