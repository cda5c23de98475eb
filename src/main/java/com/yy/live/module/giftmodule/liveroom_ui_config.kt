package com.yy.live.module.giftmodule

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser
import com.example.configcenter.Publess

/**
 * Config-centre entry "liveroom_ui_config": the JSON of the new-gift icon (gift_icon: templateid,
 * url) that NewGiftSvgaData parses.
 */
class liveroom_ui_config : BaseConfig<NewGiftSvgaData>() {
    override val name: String = "liveroom_ui_config"
    override val bssCode: String = "mobyy-business"

    override fun defaultValue() = NewGiftSvgaData()

    override fun dataParser(): DataParser<NewGiftSvgaData> = object : DataParser<NewGiftSvgaData> {
        override fun parse(map: Map<String, String>): NewGiftSvgaData {
            val data = NewGiftSvgaData()
            val value = map[name]
            if (!value.isNullOrEmpty()) {
                try {
                    data.parseConfigData(value)
                } catch (e: Exception) {
                    Publess.logger().e(e)
                }
            }
            return data
        }
    }
}
