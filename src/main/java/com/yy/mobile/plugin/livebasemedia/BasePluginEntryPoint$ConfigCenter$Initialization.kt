/*
 * Registers this plugin's configuration objects with the config center: loadInto receives a map
 * owned by the caller, keyed by config class, and adds one instance for each class.
 */
package com.yy.mobile.plugin.livebasemedia

import com.duowan.mobile.basemedia.channel.config.JoinSignalDelayConf
import com.duowan.mobile.basemedia.channel.config.JoinSignalDelayConfigManager
import com.duowan.mobile.basemedia.channel.subchannel.SubChnListConfigData
import com.duowan.mobile.basemedia.channel.subchannel.new_sub_chn_list
import com.duowan.mobile.basemedia.utils.PKLiveStreamSei
import com.duowan.mobile.basemedia.utils.PkSeiBizConfig
import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `BasePluginEntryPoint$ConfigCenter$Initialization` : PluginInitialization {

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        // Plain assignment replaces any entry already stored under the same class key, so calling
        // loadInto again swaps in new instances rather than adding duplicates.
        map[PkSeiBizConfig::class.java] = PKLiveStreamSei()
        map[JoinSignalDelayConfigManager.JoinSignalDelayConfig::class.java] = JoinSignalDelayConf()
        map[SubChnListConfigData::class.java] = new_sub_chn_list()
    }
}
