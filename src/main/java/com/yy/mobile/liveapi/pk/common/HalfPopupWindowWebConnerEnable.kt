package com.yy.mobile.liveapi.pk.common

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser
import org.json.JSONObject

/**
 * Config-centre entry saying whether half-screen web popups get rounded corners: its
 * "half_popup_window_web_conner_enable" value ({"isEnable": 1}) becomes ConnerConfig; without it,
 * or with malformed JSON, corners stay square (isEnable 0).
 */
class HalfPopupWindowWebConnerEnable : BaseConfig<ConnerConfig>() {

    override val name: String = "HalfPopupWindowWebConnerEnable"

    override val bssCode: String = "mobyy-business"

    override fun defaultValue(): ConnerConfig = ConnerConfig()

    override fun dataParser(): DataParser<ConnerConfig> = object : DataParser<ConnerConfig> {
        override fun parse(map: Map<String, String>): ConnerConfig {
            val config = ConnerConfig()
            val json = map["half_popup_window_web_conner_enable"]
            if (json != null) {
                try {
                    config.isEnable = JSONObject(json).optInt("isEnable")
                } catch (e: Exception) {
                    com.example.configcenter.Publess.logger().e(e)
                }
            }
            return config
        }
    }
}
