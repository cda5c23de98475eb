/*
 * Declares flavor-specific extraction of a gift right-corner value from JSON.
 */
package com.yy.mobile.entlive.client.gift

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IGiftRightCornerDiversity {
    fun getRightCorner(jsonStr:String?):String?
}
