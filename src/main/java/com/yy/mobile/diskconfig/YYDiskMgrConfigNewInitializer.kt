/*
 * Registers a YYDiskMgrConfigNew entry in the config-center feature map, keyed by its class
 * object.
 */
package com.yy.mobile.diskconfig

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class YYDiskMgrConfigNewInitializer : PluginInitialization {
    override fun loadInto(feature: MutableMap<Class<*>, BaseConfig<*>>) {
        feature[YYDiskMgrConfigNew::class.java] = unionDiskConfigNew()
    }
}
