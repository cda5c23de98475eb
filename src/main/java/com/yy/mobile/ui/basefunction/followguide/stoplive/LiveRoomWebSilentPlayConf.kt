package com.yy.mobile.ui.basefunction.followguide.stoplive

import com.yy.mobile.config.JsonEntryConf

/**
 * Config-centre entry that fills LiveRoomWebSilentPlayConfig from its JSON.
 */
class LiveRoomWebSilentPlayConf : JsonEntryConf<LiveRoomWebSilentPlayConfig>(LiveRoomWebSilentPlayConfig::class.java) {
    override val name: String = "LiveRoomWebSilentPlayConf"
}
