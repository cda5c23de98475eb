/*
 * Registers a YYDiskMgrConfig entry in the config-center feature map, keyed by its class object.
 */
package com.yy.mobile.diskconfig

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class YYDiskMgrConfigInitializer:PluginInitialization {
    override fun loadInto(feature: MutableMap<Class<*>, BaseConfig<*>>) {
        feature[YYDiskMgrConfig::class.java] = unionDiskConfig()
    }
}
