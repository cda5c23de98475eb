/*
 * Maps the "mobyy-base" config map to a PlugHiidoConfigData built by its no-argument constructor.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser

/** Config-centre entry "PlugHiidoConfig": per plug-in statistics keys, parsed by PlugHiidoConfigData.parseData. */
class PlugHiidoConfig : BaseConfig<PlugHiidoConfigData>() {
    override val name: String = "PlugHiidoConfig"
    override val bssCode: String = "mobyy-base"

    override fun defaultValue() = PlugHiidoConfigData()

    override fun dataParser(): DataParser<PlugHiidoConfigData> = object : DataParser<PlugHiidoConfigData> {
        // parseData runs only when the map holds a "PlugHiidoConfig" key; otherwise the newly
        // constructed data is returned unchanged.
        override fun parse(map: Map<String, String>) = PlugHiidoConfigData().apply { map[name]?.let { parseData(it) } }
    }
}
