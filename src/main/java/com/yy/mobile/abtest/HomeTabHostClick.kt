/*
 * Callbacks through which a host receives a tab click, with its position and optional tab info,
 * and also a plain click.
 */
package com.yy.mobile.abtest

import com.yy.mobile.plugin.homeapi.tab.HomeTabInfo

/**
 * @desc : 首页tab点击回调
 */
 interface HomeTabHostClick {

    fun onTabClick(position: Int, homeTabInfo: HomeTabInfo?)

    fun onClick()
}
