/*
 * Registers PrinterStreamSwitchConfig: loadInto stores a new PrinterStreamSwitchConf under that
 * class key, replacing any earlier entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `PrinterStreamSwitchConfig$$Initializer` : PluginInitialization {

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[PrinterStreamSwitchConfig::class.java] = PrinterStreamSwitchConf()
    }
}
