/*
 * Keeps whether a fire-vote bubble may show, set from an integer config, and registers a
 * FireVoteConfig in the plugin config map.
 */
package com.yy.mobile.livebizwrapper.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization
import com.yy.mobile.util.log.MLog

class FireVoteConfigData {

    companion object {
        const val TAG = "FireVoteConfigData"
    }

    var canShowBubble: Boolean = false

    fun parseShowBubble(config: Int) {
        MLog.info(TAG, "parseShowBubble config: $config")
        // Only exactly 1 enables the bubble, so 0, 2 or -1 leave it false.
        canShowBubble = 1 == config
    }
}

class `FireVoteConfigData$$Initializer` : PluginInitialization {
    override fun loadInto(configMap: MutableMap<Class<*>, BaseConfig<*>>) {
        configMap[FireVoteConfigData::class.java] = FireVoteConfig()
    }
}
