/*
 * Registers InnerPushStreamOneConfig: loadInto stores a new IM_Push_Stream_AbOne under that class
 * key, replacing any earlier entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `InnerPushStreamOneConfig$$Initializer` : PluginInitialization {

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[InnerPushStreamOneConfig::class.java] = IM_Push_Stream_AbOne()
    }
}
