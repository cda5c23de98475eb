/*
 * Popup behaviour flags with these defaults: not landscape, not dismissed on touch, and dismissed
 * automatically.
 */
package com.yy.mobile.livebasebiz

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IHotWordPopWindowDiversity {
    fun isLandscape(): Boolean = false
    fun isDismissOnTouch(): Boolean = false
    fun isAutoDismiss(): Boolean = true
}
