/*
 * Wraps two channel source lists so that reads start from ChannelHelper's current values and every
 * assignment is pushed back to ChannelHelper. It also registers a LivePathGroups instance in the
 * config map under this class.
 */
package com.yy.mobile.ycloud.unionimpl.statistic

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization
import com.yy.minlib.ath.channel.ChannelHelper

class LivePathGroupsKey {
    var groupA = ChannelHelper.getLiveSourceList()
        set(value) {
            // ChannelHelper is updated before the backing field, so the helper already holds the
            // new list when the field changes.
            ChannelHelper.setLiveSourceList(value)
            field = value
        }
    var groupB = ChannelHelper.getFeedSources()
        set(value) {
            ChannelHelper.setFeedSources(value)
            field = value
        }
}

class `LivePathGroupsKey$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[LivePathGroupsKey::class.java] = LivePathGroups()
    }
}
