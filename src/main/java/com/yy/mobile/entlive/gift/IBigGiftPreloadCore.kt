/*
 * Contract that decides from two config strings whether big-gift preloading runs.
 */
package com.yy.mobile.entlive.gift

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IBigGiftPreloadCore {
    fun isPreloadEnabled(svgaPreloadConfig: String?, advancedConfig: String?): Boolean
}
