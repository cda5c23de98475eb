package com.garvato.liveapi.uniformconfig

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser

/**
 * Config-centre entry "liveroombg": its JSON value (the live-room backgrounds, one per play and
 * more by key) fills LiveRoomBgUnitData.
 */
class liveroombg : BaseConfig<LiveRoomBgUnitData>() {
    override val name: String = "liveroombg"
    override val bssCode: String = "mobyy-business"

    override fun defaultValue() = LiveRoomBgUnitData()

    override fun dataParser(): DataParser<LiveRoomBgUnitData> = object : DataParser<LiveRoomBgUnitData> {
        override fun parse(map: Map<String, String>) =
            LiveRoomBgUnitData().apply { parseLiveRoomBgUnitData(map[name]) }
    }
}
