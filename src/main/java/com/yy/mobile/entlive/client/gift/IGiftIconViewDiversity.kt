/*
 * Declares a flavor-specific switch for whether the gift icon shows.
 */
package com.yy.mobile.entlive.client.gift

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IGiftIconViewDiversity{

    fun shouldShowIcon(): Boolean
}
