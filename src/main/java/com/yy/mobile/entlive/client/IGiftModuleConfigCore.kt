/*
 * Flavor-dependent source of an integer gift module configuration value.
 */
package com.yy.mobile.entlive.client

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IGiftModuleConfigCore {

    fun getGiftConfigValue(): Int
}
