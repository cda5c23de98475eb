package com.garvato.core.config.model

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `LiveNoticeData$$Initializer` : PluginInitialization {

    override fun loadInto(loader: MutableMap<Class<*>, BaseConfig<*>>) {
        // Registers LiveNoticeConfig as the config for LiveNoticeData, keyed by class.
        loader[LiveNoticeData::class.java] = LiveNoticeConfig()
    }
}
