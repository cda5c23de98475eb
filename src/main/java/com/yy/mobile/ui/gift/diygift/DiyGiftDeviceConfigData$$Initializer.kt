/*
 * When loadInto is called, it registers a new DiyGiftDeviceTypeConfig in the config map, keyed by
 * the DiyGiftDeviceConfigData class.
 */
package com.yy.mobile.ui.gift.diygift

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

open class `DiyGiftDeviceConfigData$$Initializer` : PluginInitialization {
    override fun loadInto(candidate: MutableMap<Class<*>, BaseConfig<*>>) {
        candidate[DiyGiftDeviceConfigData::class.java] = DiyGiftDeviceTypeConfig()
    }
}
