/*
 * Flavor-specific contract exposing one argument-less startup initialization entry point.
 */
package com.yy.mobile.main.init

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IStartupManagerCore {
    fun startupInit()
}
