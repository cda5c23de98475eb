/*
 * Config entry named personal_card_nav_config, whose JSON is parsed into NavBarData.
 */
package com.yy.mobile.ui.utils

import com.yy.mobile.config.JsonEntryConf

class personal_card_nav_config : JsonEntryConf<NavBarData>(NavBarData::class.java) {
    override val name: String = "personal_card_nav_config"
}
