/*
 * Registers WaterMarkConfig with the config centre. Until a value arrives, the default is an empty
 * WaterMarkConfig; parse reads the map entry under this config's own name.
 */
package com.garvato.liveapi.configs

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser

/**
 * Config-centre entry "water_mater_config": its value (JSON with anchorSwitch and audienceSwitch)
 * fills WaterMarkConfig.
 */
class water_mater_config : BaseConfig<WaterMarkConfig>() {
    override val name: String = "water_mater_config"
    override val bssCode: String = "mobyy-room"

    override fun defaultValue() = WaterMarkConfig()

    override fun dataParser(): DataParser<WaterMarkConfig> = object : DataParser<WaterMarkConfig> {
        // A missing entry becomes an empty string, so parseConfigData never gets null.
        override fun parse(map: Map<String, String>) =
            WaterMarkConfig().apply { parseConfigData(map[name] ?: "") }
    }
}
