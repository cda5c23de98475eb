/*
 * Keeps one raw config string, empty by default, and registers a StreamSceneIdConfig for this
 * class.
 */
package com.yy.mobile.livebizwrapper.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class StreamSceneIdConfigData {

    var config: String = ""
}

class `StreamSceneIdConfigData$$Initializer` : PluginInitialization {
    override fun loadInto(configMap: MutableMap<Class<*>, BaseConfig<*>>) {
        configMap[StreamSceneIdConfigData::class.java] = StreamSceneIdConfig()
    }
}
