/*
 * Implements PluginInitialization by putting a new StatisticAndGifSwitchConfig into the map
 * loadInto receives, keyed by StatisticAndGifConfig's class, so that config type gets this
 * handler.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

/** gif和统计上报开关相关配置初始化类  */
class `StatisticAndGifConfig$$Initializer` : PluginInitialization {

    override fun loadInto(configs: MutableMap<Class<*>, BaseConfig<*>>) {
        configs[StatisticAndGifConfig::class.java] = StatisticAndGifSwitchConfig()
    }
}
