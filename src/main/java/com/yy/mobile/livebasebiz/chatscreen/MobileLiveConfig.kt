package com.yy.mobile.livebasebiz.chatscreen

import com.yy.mobile.config.JsonEntryConf

/** Config-centre entry "MobileLiveConfig": the notice texts as JSON of MobileLiveChatScreenNoticeConfig. */
class MobileLiveConfig : JsonEntryConf<MobileLiveChatScreenNoticeConfig>(MobileLiveChatScreenNoticeConfig::class.java) {
    override val name: String = "MobileLiveConfig"
}
