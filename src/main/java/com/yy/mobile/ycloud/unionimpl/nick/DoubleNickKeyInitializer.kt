/*
 * Registers a DoubleNick instance in the config center's map, keyed by the DoubleNickKey class, so
 * lookups for that key find it.
 */
package com.yy.mobile.ycloud.unionimpl.nick

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class DoubleNickKeyInitializer : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[DoubleNickKey::class.java] = DoubleNick()
    }
}
