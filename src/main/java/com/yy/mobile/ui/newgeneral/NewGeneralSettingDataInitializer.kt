/*
 * Registers the config object built by is_hide_basic_info_setting() in the loader map, keyed by
 * the NewGeneralSettingData class.
 */
package com.yy.mobile.ui.newgeneral

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class NewGeneralSettingDataInitializer : PluginInitialization {
    override fun loadInto(loader: MutableMap<Class<*>, BaseConfig<*>>) {
        loader[NewGeneralSettingData::class.java] = is_hide_basic_info_setting()
    }
}
