/*
 * Registers a PersonalCardConfig instance under the PersonalCardConfigData class key in the map
 * the config center passes to loadInto.
 */
package com.yy.mobile.entlive.client.personalcard

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `PersonalCardConfigData$$Initializer` : PluginInitialization {

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[PersonalCardConfigData::class.java] = PersonalCardConfig()
    }
}
