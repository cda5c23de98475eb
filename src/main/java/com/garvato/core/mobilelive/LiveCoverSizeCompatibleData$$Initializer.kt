/*
 * Registers the config object built by liveCoverSize_compatible under the
 * LiveCoverSizeCompatibleData class key in the map passed to loadInto.
 */
package com.garvato.core.mobilelive

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `LiveCoverSizeCompatibleData$$Initializer` : PluginInitialization {

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[LiveCoverSizeCompatibleData::class.java] = liveCoverSize_compatible()
    }
}
