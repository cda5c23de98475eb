package com.yy.mobile.liveapi.stickertext.config

import com.yy.mobile.config.JsonEntryConf

/**
 * Config-centre entry that fills StickerText746Config (the new-sticker, live and replay sticker
 * switches) from its JSON.
 */
class StickerText746Conf : JsonEntryConf<StickerText746Config>(StickerText746Config::class.java) {
    override val name: String = "StickerText746Conf"
}
