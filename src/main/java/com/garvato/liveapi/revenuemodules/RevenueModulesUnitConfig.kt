package com.garvato.liveapi.revenuemodules

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser

/**
 * Config-centre entry of the room module loading switches: its "revenue_modules_unit" value
 * ({moduleAsynSwitch, moduleDelayLoadSwitch}) becomes RevenueModulesUnitData; without it both
 * switches stay on (1).
 */
class RevenueModulesUnitConfig : BaseConfig<RevenueModulesUnitData>() {

    override val name: String = "RevenueModulesUnitConfig"

    override val bssCode: String = "mobyy-business"

    override fun defaultValue(): RevenueModulesUnitData = RevenueModulesUnitData()

    override fun dataParser(): DataParser<RevenueModulesUnitData> = object : DataParser<RevenueModulesUnitData> {
        override fun parse(map: Map<String, String>): RevenueModulesUnitData {
            val data = RevenueModulesUnitData()
            data.parseRevenueModulesUnitData(map["revenue_modules_unit"])
            return data
        }
    }
}
