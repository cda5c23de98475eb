/*
 * Registers a FixParserResourceConf instance in the loader map, keyed by the
 * FixParserResourceConfigData class.
 */
package com.garvato.core.config.model

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `FixParserResourceConfigData$$Initializer` : PluginInitialization {

    override fun loadInto(loader: MutableMap<Class<*>, BaseConfig<*>>) {
        loader[FixParserResourceConfigData::class.java] = FixParserResourceConf()
    }
}
