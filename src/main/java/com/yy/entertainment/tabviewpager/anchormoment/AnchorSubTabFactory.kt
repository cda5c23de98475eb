/*
 * Builds the panel's three sub-tabs in a fixed order, each with its own route and the same
 * arguments bundle, so index 1 is the second entry.
 */
package com.yy.entertainment.tabviewpager.anchormoment

import android.os.Bundle
import com.yy.mobile.ui.basetabviewpager.TabInfo

class AnchorSubTabFactory {

    companion object{
         fun createTabs(arguments: Bundle?): List<TabInfo> {
            val tabList = arrayListOf<TabInfo>()
            tabList.add(TabInfo("动态", "/ANCHOR_TAB/MOMENT", arguments, "", ""))
            tabList.add(TabInfo("亮点", "/ANCHOR_TAB/BRIGHT_POINT", arguments, "", ""))
            tabList.add(TabInfo("直播回放", "/ANCHOR_TAB/REPLAY", arguments, "", ""))
            return tabList
        }
    }
}
