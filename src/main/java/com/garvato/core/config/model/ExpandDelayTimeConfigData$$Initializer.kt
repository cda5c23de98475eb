/*
 * Registers the object returned by pre_release_bugfix() in the loader map, keyed by the
 * ExpandDelayTimeConfigData class.
 */
package com.garvato.core.config.model

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `ExpandDelayTimeConfigData$$Initializer` : PluginInitialization {

    override fun loadInto(loader: MutableMap<Class<*>, BaseConfig<*>>) {
        loader[ExpandDelayTimeConfigData::class.java] = pre_release_bugfix()
    }
}
