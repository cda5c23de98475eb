/*
 * Declares a menu action that passes code 2 to ActionInfo.
 */
package com.yy.mobile.ui.home

/**
 * 弹出菜单
 */
class MenuAction : ActionInfo(2) {
    init {
        TODO("点击打开菜单，未实现")
    }
}
