/*
 * Declares a flavor-specific source for the bottom bar background alpha.
 */
package com.yy.mobile.entlive.client.bottomtoolbar

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IBottomBarBgCore {

    fun getAlpha(): Float

}
