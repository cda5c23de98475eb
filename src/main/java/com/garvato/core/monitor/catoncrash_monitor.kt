package com.garvato.core.monitor

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser

/**
 * Config-centre entry "catoncrash_monitor": its JSON value (the stall monitor switch and minimum
 * stall threshold) fills CatonCrashMonitorUnitData, which passes both on to BlockMonitor.
 */
class catoncrash_monitor : BaseConfig<CatonCrashMonitorUnitData>() {
    override val name: String = "catoncrash_monitor"
    override val bssCode: String = "mobyy-base"

    override fun defaultValue() = CatonCrashMonitorUnitData()

    override fun dataParser(): DataParser<CatonCrashMonitorUnitData> = object : DataParser<CatonCrashMonitorUnitData> {
        override fun parse(map: Map<String, String>) =
            CatonCrashMonitorUnitData().apply { parseCatonCrashMonitor(map[name]) }
    }
}
