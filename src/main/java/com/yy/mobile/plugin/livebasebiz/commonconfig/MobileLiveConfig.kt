package com.yy.mobile.plugin.livebasebiz.commonconfig

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser

/**
 * The mobile-live config ("mobyy-liveConfig") as the audio-type white list: entry "AudioTypeConfig"
 * holds the JSON whose "tpl" array AudioTypeConfig.parse reads.
 */
class MobileLiveConfig : BaseConfig<AudioTypeConfig>() {
    override val name: String = "AudioTypeConfig"
    override val bssCode: String = "mobyy-liveConfig"

    override fun defaultValue() = AudioTypeConfig()

    override fun dataParser(): DataParser<AudioTypeConfig> = object : DataParser<AudioTypeConfig> {
        override fun parse(map: Map<String, String>) = AudioTypeConfig().apply { map[name]?.let { parse(it) } }
    }
}
