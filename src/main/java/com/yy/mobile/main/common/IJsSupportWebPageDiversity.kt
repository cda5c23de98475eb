/*
 * Flavor-specific contract letting a page report JS support; onPageShow defaults to a no-op.
 */
package com.yy.mobile.main.common

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * 支持作为js交互的页面接口
 */
@FlavorDiffApi
interface IJsSupportWebPageDiversity {

    fun isSupported(): Boolean

    //页面显示时调用
    fun onPageShow() {
    }
}
