/*
 * Registers ResNotFoundConfig: loadInto maps that class to a new ResNotFoundConf, replacing any
 * earlier entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `ResNotFoundConfig$$Initializer` : PluginInitialization {

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[ResNotFoundConfig::class.java] = ResNotFoundConf()
    }
}
