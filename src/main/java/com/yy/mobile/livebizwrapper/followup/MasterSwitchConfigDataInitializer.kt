/*
 * Registers MasterSwitchConfigData in the map passed to loadInto. The key is the
 * MasterSwitchConfigData class and the value is the object returned by chat_bubble_enable().
 */
package com.yy.mobile.livebizwrapper.followup

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `MasterSwitchConfigData$$Initializer` : PluginInitialization {
    override fun loadInto(map : MutableMap<Class<*>, BaseConfig<*>>){
        map[MasterSwitchConfigData::class.java] = chat_bubble_enable()
    }

}
