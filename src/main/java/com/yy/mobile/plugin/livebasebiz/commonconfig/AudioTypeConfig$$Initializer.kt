/*
 * Registers a config model into the supplied map, keying the AudioTypeConfig class to a new
 * MobileLiveConfig instance.
 */
package com.yy.mobile.plugin.livebasebiz.commonconfig

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

internal open class `AudioTypeConfig$$Initializer` : PluginInitialization {
    override fun loadInto(configModels: MutableMap<Class<*>, BaseConfig<*>>) {
        configModels[AudioTypeConfig::class.java] = MobileLiveConfig()
    }
}
