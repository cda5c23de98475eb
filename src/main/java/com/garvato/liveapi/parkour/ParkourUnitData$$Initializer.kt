/*
 * Registers the object returned by parkourinfo() in the config map, keyed by the ParkourUnitData
 * class.
 */
package com.garvato.liveapi.parkour

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `ParkourUnitData$$Initializer` : PluginInitialization {

    public override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[ParkourUnitData::class.java] = parkourinfo()
    }
}
