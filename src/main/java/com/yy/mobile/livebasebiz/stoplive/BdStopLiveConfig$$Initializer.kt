/*
 * Registers the stop-live config: loadInto stores the result of audienceNoLiveConfig() in the
 * given map, keyed by the BdStopLiveConfig class.
 */
package com.yy.mobile.livebasebiz.stoplive

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `BdStopLiveConfig$$Initializer` : PluginInitialization {

    override fun loadInto(mutableMap: MutableMap<Class<*>, BaseConfig<*>>) {
        // Assigning by key replaces any config already stored under this class.
        mutableMap[BdStopLiveConfig::class.java] = audienceNoLiveConfig()
    }
}
