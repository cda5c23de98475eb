/*
 * Flavor-dependent contract whose implementation returns the indent for leftTopWeb as an Int.
 */
package com.yy.mobile.ui

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ILeftTopWebMarginDiversity {
    /**
     * 返回 leftTopWeb 缩进量
     */
    fun getLeftTopWebMargin(): Int
}
