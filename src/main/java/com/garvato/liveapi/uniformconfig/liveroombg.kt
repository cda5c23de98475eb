package com.garvato.liveapi.uniformconfig

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser

/**
 * Config-centre entry "liveroombg": its JSON value (the room backgrounds of the team PK, channel
 * PK, lucky zone and the other plays) fills LiveRoomBgUnitData.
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
