package com.garvato.liveapi.parkour

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser

/**
 * Config-centre entry "parkourinfo": its JSON value (the parkour settings, such as the delay
 * before the follow request) fills ParkourUnitData.
 */
class parkourinfo : BaseConfig<ParkourUnitData>() {
    override val name: String = "parkourinfo"
    override val bssCode: String = "mobyy-business"

    override fun defaultValue() = ParkourUnitData()

    override fun dataParser(): DataParser<ParkourUnitData> = object : DataParser<ParkourUnitData> {
        override fun parse(map: Map<String, String>) =
            ParkourUnitData().apply { parseLiveRoomBgUnitData(map[name]) }
    }
}
