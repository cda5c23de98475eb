/*
 * Maps the "mobyy-base" config map to a StayTimeoutConfig by copying one entry's text unparsed.
 */
package com.yy.mobile.plugin.livebasebiz.misstionsystem

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser

/** Config-centre entry "StayTimeoutConfig": its raw JSON text, read by StayTimeoutConfig.getConfigTimeout. */
class StayTimeoutConfigParser : BaseConfig<StayTimeoutConfig>() {
    override val name: String = "StayTimeoutConfig"
    override val bssCode: String = "mobyy-base"

    override fun defaultValue() = StayTimeoutConfig()

    override fun dataParser(): DataParser<StayTimeoutConfig> = object : DataParser<StayTimeoutConfig> {
        // With no "StayTimeoutConfig" key in the map, config is assigned null.
        override fun parse(map: Map<String, String>) = StayTimeoutConfig().apply { config = map[name] }
    }
}
