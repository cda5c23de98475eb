package com.yy.mobile.liveapi.stickertext.caption

import com.yy.mobile.config.JsonEntryConf

/**
 * Config-centre entry that fills PortTextStickerConfig (the portrait room's sticker switch, open
 * = 1) from its JSON.
 */
class PortTextStickerConfigConfig : JsonEntryConf<PortTextStickerConfig>(PortTextStickerConfig::class.java) {
    override val name: String = "PortTextStickerConfigConfig"
}
