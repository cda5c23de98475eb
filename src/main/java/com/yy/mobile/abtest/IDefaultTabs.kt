/*
 * Supplies the tab ids to show by default; both the array and its entries may be null.
 */
package com.yy.mobile.abtest

import com.yy.mobile.ui.home.ITabId

/**
 * 默认展示tab层级
 */
interface IDefaultTabs {
    fun getDefaultTabs(): Array<ITabId?>?
}
