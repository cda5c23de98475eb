/*
 * When loadInto is called, puts a new VoiceRecogConfig instance into the config-center map, keyed
 * by the VoiceRecogPublessConfig class.
 */
package com.yy.mobile.entlive.client.voicerecog.bean

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `VoiceRecogPublessConfig$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[VoiceRecogPublessConfig::class.java] = VoiceRecogConfig()
    }
}
