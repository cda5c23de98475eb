/*
 * Registers IgnoreExceptionConfig: loadInto maps that class to a new IgnoreException instance,
 * replacing any earlier entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `IgnoreExceptionConfig$$Initializer` : PluginInitialization {

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[IgnoreExceptionConfig::class.java] = IgnoreException()
    }
}
