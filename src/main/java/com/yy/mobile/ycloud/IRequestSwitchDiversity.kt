/*
 * Exposes two flags that both default to true unless an implementation overrides them.
 */
package com.yy.mobile.ycloud

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IRequestSwitchDiversity {
    fun isSwitchEnabled(): Boolean = true
    fun isDiversityEnabled(): Boolean = true
}
