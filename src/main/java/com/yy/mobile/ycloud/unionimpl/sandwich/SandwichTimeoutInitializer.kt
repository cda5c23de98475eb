package com.yy.mobile.ycloud.unionimpl.sandwich

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

/**
 * Registers the config key of [SandwichTimeout] with the config center.
 */
class `SandwichTimeout$$Initializer`: PluginInitialization {
    override fun loadInto(configs: MutableMap<Class<*>, BaseConfig<*>>) {
        // Keyed by the class, so a second put for SandwichTimeout replaces the earlier entry.
        configs.put(SandwichTimeout::class.java, sandwich_key())
    }
}
