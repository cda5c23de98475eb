/*
 * Implements PluginInitialization by putting a new TeenagersModeConf into the map loadInto
 * receives, keyed by TeenagersModeConfig's class, replacing any earlier entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

/** 配置实体类初始化类  */
class `TeenagersModeConfig$$Initializer` : PluginInitialization {

    override fun loadInto(configs: MutableMap<Class<*>, BaseConfig<*>>) {
        configs[TeenagersModeConfig::class.java] = TeenagersModeConf()
    }
}
