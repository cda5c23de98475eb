/*
 * Registers a new LikeQueueSize instance under the LikeQueueSizeConfig class key in the map that
 * loadInto receives from the config center.
 */
package com.yy.mobile.livebasebiz.touch.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

@Suppress("unused")
class `LikeQueueSizeConfig$$Initializer` : PluginInitialization {
    override fun loadInto(results: MutableMap<Class<*>, BaseConfig<*>>) {
        results[LikeQueueSizeConfig::class.java] = LikeQueueSize()
    }
}
