/*
 * Registers a ScrollIntervalConfig instance in the plugin config map, keyed by the
 * ScrollIntervalConfigData class.
 */
package com.yy.mobile.ui.activityentrance.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `ScrollIntervalConfigData$$Initializer`: PluginInitialization {

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[ScrollIntervalConfigData::class.java] = ScrollIntervalConfig()
    }

}
