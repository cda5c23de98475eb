/*
 * Registers a BadgeTipsConf under BadgeTipsConfig's class key in the map passed to loadInto,
 * replacing any entry already there.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class BadgeTipsConfigInitializer : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map!!.put(BadgeTipsConfig::class.java, BadgeTipsConf())
    }

}
