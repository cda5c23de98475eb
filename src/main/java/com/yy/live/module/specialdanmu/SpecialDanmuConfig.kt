/*
 * Parses the config-centre map for this entry. The value stored under the entry's own name is
 * trimmed, turned into an int and passed to SpecialDanmuConfigData.parse.
 */
package com.yy.live.module.specialdanmu

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser
import com.yy.mobile.util.StringUtils

/**
 * Config-centre entry "SpecialDanmuConfig": an integer switch for the special danmu (default 1,
 * on), filling SpecialDanmuConfigData.
 */
class SpecialDanmuConfig : BaseConfig<SpecialDanmuConfigData>() {
    override val name: String = "SpecialDanmuConfig"
    override val bssCode: String = "mobyy-business"

    override fun defaultValue() = SpecialDanmuConfigData()

    override fun dataParser(): DataParser<SpecialDanmuConfigData> = object : DataParser<SpecialDanmuConfigData> {
        override fun parse(map: Map<String, String>): SpecialDanmuConfigData {
            val data = SpecialDanmuConfigData()
            val value = map[name]
            // A missing or empty value leaves the data at the defaults its constructor set.
            if (!value.isNullOrEmpty()) {
                data.parse(StringUtils.safeParseInt(value.trim()))
            }
            return data
        }
    }
}
