/*
 * Registers a liveroombg() instance in the given map under the LiveRoomBgUnitData class key.
 */
package com.garvato.liveapi.uniformconfig

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `LiveRoomBgUnitData$$Initializer` : PluginInitialization {

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[LiveRoomBgUnitData::class.java] = liveroombg()
    }
}
