/*
 * Holds the nav bar config value and registers its config object with the config center.
 */
package com.yy.mobile.ui.utils

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

data class NavBarData(
    var isWhite: Int? = 0
)

// 向配置中心注册 NavBarData 对应的配置
open class `NavBarData$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        // The map is keyed by NavBarData's class, so config lookups for that class get this
        // personal_card_nav_config instance.
        map[NavBarData::class.java] = personal_card_nav_config()
    }
}
