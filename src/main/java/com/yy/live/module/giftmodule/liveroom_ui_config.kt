package com.yy.live.module.giftmodule

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser

/**
 * The room UI config ("liveroom_ui_config") of the config centre: its "gift_icon" entry, the
 * gift icon animation ({templateid, url}), becomes NewGiftSvgaData. Without the entry the data
 * holds no icon.
 */
class liveroom_ui_config : BaseConfig<NewGiftSvgaData>() {

    override val name: String = "liveroom_ui_config"

    override fun defaultValue(): NewGiftSvgaData = NewGiftSvgaData()

    override val bssCode: String = "mobyy-business"

    override fun dataParser(): DataParser<NewGiftSvgaData> = object : DataParser<NewGiftSvgaData> {
      override fun parse(map: Map<String, String>): NewGiftSvgaData {
        val datas = map
        val data = NewGiftSvgaData()
        val giftIcon = datas["gift_icon"]
        if (giftIcon != null) {
            try {
                data.parseConfigData("{\"gift_icon\":$giftIcon}")
            } catch (e: Exception) {
                com.example.configcenter.Publess.logger().e(e)
            }
        }
        return data
      }
    }
}
