/*
 * Registers a DeleteAccountConf under DeleteAccountConfig's class key in the map passed to
 * loadInto, replacing any existing entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class DeleteAccountConfigInitializer : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map!![DeleteAccountConfig::class.java] = DeleteAccountConf()
    }
}
