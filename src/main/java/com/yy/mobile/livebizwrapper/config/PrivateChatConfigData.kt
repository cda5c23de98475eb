/*
 * Keeps a list of strings, empty by default, with a toString for logging, and registers a
 * PrivateChatConfig under this class in the plugin config map.
 */
package com.yy.mobile.livebizwrapper.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class PrivateChatConfigData {

    var unionUidList = emptyList<String>()

    override fun toString(): String {
        return "PrivateChatConfigData{" +
            "unionUidList=" + unionUidList +
            '}'
    }
}

class `PrivateChatConfigData$$Initializer` : PluginInitialization {
    override fun loadInto(configMap: MutableMap<Class<*>, BaseConfig<*>>) {
        configMap[PrivateChatConfigData::class.java] = PrivateChatConfig()
    }
}
