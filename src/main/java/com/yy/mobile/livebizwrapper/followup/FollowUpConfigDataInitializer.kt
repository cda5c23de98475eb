/*
 * Registers FollowUpConfigData in the map passed to loadInto. The key is the FollowUpConfigData
 * class and the value is the object returned by public_screen_follow_up().
 */
package com.yy.mobile.livebizwrapper.followup

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `FollowUpConfigData$$Initializer` : PluginInitialization {
    override fun loadInto(map : MutableMap<Class<*>, BaseConfig<*>>){
        // A repeated call overwrites this same key rather than adding a second entry.
        map[FollowUpConfigData::class.java] = public_screen_follow_up()
    }

}
