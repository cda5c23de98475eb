/*
 * Registers one config-centre entry by name and business code; until the config map supplies a
 * value, the default is a fresh NewGeneralSettingData.
 */
package com.yy.mobile.ui.newgeneral

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser

/**
 * Config-centre entry "is_hide_basic_info_setting": its value (an integer, nonzero hides) fills
 * NewGeneralSettingData.
 */
class is_hide_basic_info_setting : BaseConfig<NewGeneralSettingData>() {
    override val name: String = "is_hide_basic_info_setting"
    override val bssCode: String = "mobyy-base"

    override fun defaultValue() = NewGeneralSettingData()

    override fun dataParser(): DataParser<NewGeneralSettingData> = object : DataParser<NewGeneralSettingData> {
        // A missing entry is passed on as an empty string rather than null, so parseConfigData
        // always receives a string.
        override fun parse(map: Map<String, String>) =
            NewGeneralSettingData().apply { parseConfigData(map[name] ?: "") }
    }
}
