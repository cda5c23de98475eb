/*
 * Registers a GiftIconAnimConfig instance under the GiftIconAnimData class key in the config
 * center loader's map.
 */
package com.yy.live.module.giftmodule.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `GiftIconAnimData$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[GiftIconAnimData::class.java] = GiftIconAnimConfig()
    }
}
