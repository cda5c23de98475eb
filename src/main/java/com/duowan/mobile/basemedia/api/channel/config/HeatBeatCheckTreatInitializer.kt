/*
 * Registers HeatBeatCheckTreatConfig under the HeatBeatCheckTreat class key in the config map
 * passed to loadInto.
 */
package com.duowan.mobile.basemedia.api.channel.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `HeatBeatCheckTreat$$Initializer`: PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[HeatBeatCheckTreat::class.java] = HeatBeatCheckTreatConfig()
    }

}
