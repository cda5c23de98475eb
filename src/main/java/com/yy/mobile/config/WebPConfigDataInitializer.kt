/*
 * Implements PluginInitialization by registering a new WebpConf under WebPConfigData's class in
 * the map loadInto fills.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `WebPConfigData$$Initializer` : PluginInitialization {

    override fun loadInto(configs: MutableMap<Class<*>, BaseConfig<*>>) {
        configs[WebPConfigData::class.java] = WebpConf()
    }
}
