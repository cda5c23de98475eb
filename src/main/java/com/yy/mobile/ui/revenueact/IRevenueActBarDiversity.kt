/*
 * Flavor-specific bar sizing contract whose height and top offset both default to zero.
 */
package com.yy.mobile.ui.revenueact

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IRevenueActBarDiversity {
    val barHeight: Int
        get() = 0
    val topOffset: Int
        get() = 0
}
