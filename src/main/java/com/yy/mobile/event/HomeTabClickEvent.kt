/*
 * Each construction sets the shared current to itself, so the latest click stays readable.
 */
package com.yy.mobile.event

import com.yy.mobile.plugin.homeapi.tab.HomeTabInfo

data class HomeTabClickEvent(
    val info: HomeTabInfo?
) {
    init {
        current = this
    }

    companion object {
        var current: HomeTabClickEvent? = null
    }
}
