package com.yy.mobile.ui.streamlight.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser
import com.example.configcenter.Publess
import org.json.JSONObject

/**
 * Config-centre entry "gift_combo": a JSON object whose "count" (combo clicks, default 5) and
 * "use_top_level" (default 0) fill ComboCoutConfigData. A missing or malformed value keeps the
 * defaults.
 */
class gift_combo : BaseConfig<ComboCoutConfigData>() {
    override val name: String = "gift_combo"
    override val bssCode: String = "mobyy-business"

    override fun defaultValue() = ComboCoutConfigData()

    override fun dataParser(): DataParser<ComboCoutConfigData> = object : DataParser<ComboCoutConfigData> {
        override fun parse(map: Map<String, String>): ComboCoutConfigData {
            val data = ComboCoutConfigData()
            val value = map[name]
            if (!value.isNullOrEmpty()) {
                try {
                    val json = JSONObject(value)
                    data.count = json.optInt("count", data.count)
                    data.useTopLevel = json.optInt("use_top_level", data.useTopLevel)
                } catch (e: Exception) {
                    Publess.logger().e(e)
                }
            }
            return data
        }
    }
}
