package com.garvato.core.broadcast

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

/**
 * Registers a FullServiceBroadcastConfig under the FullServiceBroadcastData class, the class
 * FullServiceBroadcastCoreImpl pulls through Publess.of.
 */
class `FullServiceBroadcastData$$Initializer` : PluginInitialization {
    override fun loadInto(configs: MutableMap<Class<*>, BaseConfig<*>>) {
        configs[FullServiceBroadcastData::class.java] = FullServiceBroadcastConfig()
    }
}
