/*
 * One no-argument entry method, marked with the FlavorDiffApi annotation.
 */
package com.yy.mobile.plugin

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IMainPluginEntryCore {
    fun enter()
}
