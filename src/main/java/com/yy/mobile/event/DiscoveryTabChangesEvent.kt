/*
 * Each construction stores its tab in the shared currentTab, so the latest tab is kept.
 */
package com.yy.mobile.event

import com.yy.mobile.plugin.homeapi.tab.HomeTabInfo

class DiscoveryTabChangesEvent(val info: HomeTabInfo?) {
    init {
        currentTab = info
    }

    companion object {
        var currentTab: HomeTabInfo? = null
    }
}
