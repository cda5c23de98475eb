/*
 * Flavor-dependent API with a single switch that reports whether shopping is enabled.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IShoppingFlavorDiff {
    fun isEnabled(): Boolean
}
