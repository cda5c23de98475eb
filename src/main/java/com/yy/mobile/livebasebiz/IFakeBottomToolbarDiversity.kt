/*
 * Toolbar visibility query; the default returns true unless an implementation overrides it.
 */
package com.yy.mobile.livebasebiz

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IFakeBottomToolbarDiversity {
    fun isToolbarVisible():Boolean = true
}
