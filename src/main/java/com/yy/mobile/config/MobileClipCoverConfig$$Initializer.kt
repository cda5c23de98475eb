/*
 * Registers MobileClipCoverConfig: loadInto maps that class to a new MobileClipCoverConf,
 * replacing any earlier entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `MobileClipCoverConfig$$Initializer` : PluginInitialization {

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[MobileClipCoverConfig::class.java] = MobileClipCoverConf()
    }
}
