/*
 * Registers a FixResourceConf instance in the loader map, keyed by the FixResourceConfigData
 * class.
 */
package com.garvato.core.config.model

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `FixResourceConfigData$$Initializer` : PluginInitialization {

    override fun loadInto(loader: MutableMap<Class<*>, BaseConfig<*>>) {
        loader[FixResourceConfigData::class.java] = FixResourceConf()
    }
}
