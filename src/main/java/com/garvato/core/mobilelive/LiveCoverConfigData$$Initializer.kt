/*
 * Registers the config object built by liveCoverSize_4to5 under the LiveCoverConfigData class key
 * in the map handed to loadInto.
 */
package com.garvato.core.mobilelive

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `LiveCoverConfigData$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        // Writing into the map by class replaces any object already stored for that key.
        map[LiveCoverConfigData::class.java] = liveCoverSize_4to5()
    }
}
