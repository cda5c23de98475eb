/*
 * Registers a config object under the ConnerConfig class key in a map supplied by the config
 * center.
 */
package com.yy.mobile.liveapi.pk.common

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `ConnerConfig$$Initializer` : PluginInitialization {

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        // Replaces any earlier entry stored under this key.
        map[ConnerConfig::class.java] = HalfPopupWindowWebConnerEnable()
    }
}
