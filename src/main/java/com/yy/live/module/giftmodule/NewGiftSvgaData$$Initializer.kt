/*
 * Registers a config instance under the NewGiftSvgaData class key in the map that the config
 * center loader supplies.
 */
package com.yy.live.module.giftmodule

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `NewGiftSvgaData$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[NewGiftSvgaData::class.java] = liveroom_ui_config()
    }
}
