/*
 * In dark mode, builds and stores an ImmersionBar for this activity with white color resources and
 * returns true. Outside dark mode it returns false without touching the bar.
 */
package com.yy.mobile.ui

import com.yy.immersion.ImmersionBar
import com.yy.mobile.util.ScreenUtil
import com.yy.union.builtin.R

open class BaseDarkModeActivityKt : BaseActivityKt() {

    override fun handleStatusBar(): Boolean = if (ScreenUtil.isDarkMode()) {
        immersionBar = ImmersionBar.j(this)
            .a(true)
            .l(R.color.color_white)
            .h(R.color.color_white)
            .d()
        true
    } else {
        false
    }
}
