/*
 * Registers a MobileLiveConfig instance in the supplied map under the
 * MobileLiveChatScreenNoticeConfig class key, replacing any earlier entry for that key.
 */
package com.yy.mobile.livebasebiz.chatscreen

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `MobileLiveChatScreenNoticeConfig$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[MobileLiveChatScreenNoticeConfig::class.java] = MobileLiveConfig()
    }
}
