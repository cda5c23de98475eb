/*
 * Registers a UnionMobileLiveConfig instance in the supplied map under the
 * HaoKanMobileLiveChatScreenNoticeConfig class key, replacing any earlier entry for that key.
 */
package com.yy.mobile.livebasebiz.chatscreen

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `HaoKanMobileLiveChatScreenNoticeConfig$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[HaoKanMobileLiveChatScreenNoticeConfig::class.java] = UnionMobileLiveConfig()
    }
}
