/*
 * Registers a FakeNotificationConf under FakeNotificationConfig's class key in the map passed to
 * loadInto, replacing any existing entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class FakeNotificationConfigInitializer : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map!![FakeNotificationConfig::class.java] = FakeNotificationConf()
    }
}
