/*
 * Turns an array of tab ids into HomeTabInfo objects: createTabInfoList maps each id, in order,
 * through createTabInfo, which copies the id's fields onto a fresh HomeTabInfo and loads its title
 * from string resources.
 */
package com.yy.mobile.plugin.homepage.ui.home.utils

import android.content.Context
import android.content.res.Resources
import com.yy.mobile.plugin.homeapi.tab.HomeTabInfo
import com.yy.mobile.ui.home.ITabId
import com.yy.mobile.util.log.MLog

object TabsUtils {

    private val TAG = "TabsUtils"

    @JvmStatic
    fun createTabInfoList(context: Context, tabIds: Array<ITabId>): List<HomeTabInfo> {
        return ArrayList<HomeTabInfo>().apply {
            tabIds.forEach { add(createTabInfo(context, it)) }
        }
    }

    @JvmStatic
    fun createTabInfo(context: Context, tabId: ITabId) = HomeTabInfo().apply {
        // A missing string resource is logged and gives an empty title, so one bad id does not
        // break the whole list.
        try {
            title = context.getString(tabId.fragmentNameId)
        } catch (e: Resources.NotFoundException) {
            MLog.errorWithThrowable(TAG, e)
            title = ""
        }
        id = tabId.serviceId
        alias = tabId.alias
        setTabId(tabId)
        // A drawableId of 0 is skipped; the refresh icon is set only for positive ids.
        if (tabId.drawableId != 0)
            this.setDefaultIconId(tabId.drawableId)
        if (tabId.drawableRefreshId > 0)
            setDefaultRefreshIconId(tabId.drawableRefreshId)
    }
}
