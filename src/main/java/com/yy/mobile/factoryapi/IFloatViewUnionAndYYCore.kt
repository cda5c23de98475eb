/*
 * Declares a float view contract: refresh the view, and report whether it is showing.
 */
package com.yy.mobile.factoryapi

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IFloatViewUnionAndYYCore {
    fun refreshFloatView()

    fun isFloatViewShowing(): Boolean
}
