/*
 * Registers a VssPatronsConf instance in the loader map, keyed by the VssPatronsConfigData class.
 */
package com.garvato.core.config.model

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `VssPatronsConfigData$$Initializer` : PluginInitialization {

    override fun loadInto(loader: MutableMap<Class<*>, BaseConfig<*>>) {
        loader[VssPatronsConfigData::class.java] = VssPatronsConf()
    }
}
