/*
 * Registers InnerPushStreamTwoConfig: loadInto stores a new IM_Push_Stream_AbTwo under that class
 * key, replacing any earlier entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `InnerPushStreamTwoConfig$$Initializer` : PluginInitialization {

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[InnerPushStreamTwoConfig::class.java] = IM_Push_Stream_AbTwo()
    }
}
