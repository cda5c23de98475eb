/*
 * Implements PluginInitialization by putting a new SubPageFastJumpConf into the map loadInto
 * receives, keyed by SubPageFastJumpConfig's class, overwriting any earlier entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `SubPageFastJumpConfig$$Initializer` : PluginInitialization {

    override fun loadInto(configs: MutableMap<Class<*>, BaseConfig<*>>) {
        configs[SubPageFastJumpConfig::class.java] = SubPageFastJumpConf()
    }
}
