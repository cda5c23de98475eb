/*
 * Contract that reports whether the mic card is currently showing.
 */
package com.duowan.mobile.basemedia.api.miccard

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IMicCardViewCore {

    fun isMicCardShowing() : Boolean
}
