/*
 * loadInto registers a new PkSimpleSwitchConfig in the caller's map, keyed by
 * PkSimpleSwitchConfigData's class, replacing any entry already under that key.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `PkSimpleSwitchConfigData$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[PkSimpleSwitchConfigData::class.java] = PkSimpleSwitchConfig()
    }
}
