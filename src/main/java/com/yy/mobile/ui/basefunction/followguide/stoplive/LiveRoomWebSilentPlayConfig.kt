/*
 * Config that AutoLivingView reads to decide whether the muted web preview may play; canPlay stays
 * -1, meaning off, until a value is loaded.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class LiveRoomWebSilentPlayConfig {


    /**
     * 是否开启静音播放视频 1:开启，其他:不开启
     */
    var canPlay: Int = -1

    override fun toString(): String {
        return "[canPlay]: $canPlay"
    }
}

// Registers the config with the config center
class `LiveRoomWebSilentPlayConfig$$Initializer` : PluginInitialization {
    /**
     * Registers a LiveRoomWebSilentPlayConf instance under the LiveRoomWebSilentPlayConfig class,
     * the key that Publess.of looks up.
     */
    override fun loadInto(configs: MutableMap<Class<*>, BaseConfig<*>>) {
        configs[LiveRoomWebSilentPlayConfig::class.java] = LiveRoomWebSilentPlayConf()
    }
}
