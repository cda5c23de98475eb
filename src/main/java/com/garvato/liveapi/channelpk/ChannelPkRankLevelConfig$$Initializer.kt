/*
 * Registers the object returned by channelpk_rank_level() in the config map, keyed by the
 * ChannelPkRankLevelConfig class.
 */
package com.garvato.liveapi.channelpk

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `ChannelPkRankLevelConfig$$Initializer` : PluginInitialization {
    public override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        // put replaces any earlier entry stored under the same class key.
        map.put(ChannelPkRankLevelConfig::class.java, channelpk_rank_level())
    }
}
