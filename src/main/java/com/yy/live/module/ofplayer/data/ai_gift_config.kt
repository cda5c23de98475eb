/*
 * Registers the AI gift player's timing config. Each update parses the entry keyed by the config's
 * own name into a new OfPlayerConfigData.
 */
package com.yy.live.module.ofplayer.data

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser
import com.example.configcenter.Publess
import org.json.JSONObject

/**
 * Config-centre entry "ai_gift_config": a JSON object with the AI gift player's timings in
 * seconds (delayPlayTime, videoChangeCenterTime, delayPlayTime721), filling OfPlayerConfigData.
 * Missing fields keep their defaults.
 */
class ai_gift_config : BaseConfig<OfPlayerConfigData>() {
    override val name: String = "ai_gift_config"
    override val bssCode: String = "mobyy-business"

    override fun defaultValue() = OfPlayerConfigData()

    override fun dataParser(): DataParser<OfPlayerConfigData> = object : DataParser<OfPlayerConfigData> {
        override fun parse(map: Map<String, String>): OfPlayerConfigData {
            val data = OfPlayerConfigData()
            val value = map[name]
            // A null or empty value skips parsing and returns the initial values.
            if (!value.isNullOrEmpty()) {
                try {
                    val json = JSONObject(value)
                    // The fallback is the field's current value, so an absent or non-numeric
                    // member keeps it. For example, {"delayPlayTime":1.5} changes only
                    // delayPlayTime.
                    data.delayPlayTime = json.optDouble("delayPlayTime", data.delayPlayTime)
                    data.videoChangeCenterTime = json.optDouble("videoChangeCenterTime", data.videoChangeCenterTime)
                    data.delayPlayTime721 = json.optDouble("delayPlayTime721", data.delayPlayTime721)
                } catch (e: Exception) {
                    Publess.logger().e(e)
                }
            }
            return data
        }
    }
}
