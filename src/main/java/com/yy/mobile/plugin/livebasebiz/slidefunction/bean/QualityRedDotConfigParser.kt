/*
 * Registers the entry under its name and business code with the config centre. defaultValue gives
 * a fresh QualityRedDotConfig before any data arrives.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.bean

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser

/** Config-centre entry "QualityRedDotConfig": its raw JSON text, read by QualityRedDotConfig.showRedDot. */
class QualityRedDotConfigParser : BaseConfig<QualityRedDotConfig>() {
    override val name: String = "QualityRedDotConfig"
    override val bssCode: String = "mobyy-base"

    override fun defaultValue() = QualityRedDotConfig()

    override fun dataParser(): DataParser<QualityRedDotConfig> = object : DataParser<QualityRedDotConfig> {
        // A map without the key leaves config null.
        override fun parse(map: Map<String, String>) = QualityRedDotConfig().apply { config = map[name] }
    }
}
