/*
 * Registers the PK send-gift entrance icon under business code mobyy-business; each update builds
 * a new data object.
 */
package com.yy.live.module.giftmodule.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser

/**
 * Config-centre entry "PKSendGiftEntranceIcon": the url of the PK send-gift entrance icon,
 * filling PKSendGiftEntranceIconConfigData (empty when absent).
 */
class PKSendGiftEntranceIcon : BaseConfig<PKSendGiftEntranceIconConfigData>() {
    override val name: String = "PKSendGiftEntranceIcon"
    override val bssCode: String = "mobyy-business"

    override fun defaultValue() = PKSendGiftEntranceIconConfigData()

    override fun dataParser(): DataParser<PKSendGiftEntranceIconConfigData> = object : DataParser<PKSendGiftEntranceIconConfigData> {
        override fun parse(map: Map<String, String>): PKSendGiftEntranceIconConfigData {
            val data = PKSendGiftEntranceIconConfigData()
            // Reads the entry keyed by name, "PKSendGiftEntranceIcon", trimmed of spaces; a
            // missing entry gives an empty url.
            data.url = map[name]?.trim() ?: ""
            return data
        }
    }
}
