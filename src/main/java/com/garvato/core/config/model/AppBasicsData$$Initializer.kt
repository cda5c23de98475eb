package com.garvato.core.config.model

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `AppBasicsData$$Initializer` : PluginInitialization {

    override fun loadInto(loader: MutableMap<Class<*>, BaseConfig<*>>) {
        // Registers AppBasicsConfig as the config for AppBasicsData, keyed by class.
        loader[AppBasicsData::class.java] = AppBasicsConfig()
    }
}
