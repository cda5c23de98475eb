/*
 * Declares a flavor-diff interface with one callback taking a LoginEvent.ETIMUInfoKeyVal.
 */
package com.yy.mobile.sdkwrapper.valrelin

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.bratevik.outlet.LoginEvent

@FlavorDiffApi
interface ILiveForOutsideHandlerCore {
    fun  onEtimuInfoKeyVal(info: LoginEvent.ETIMUInfoKeyVal)
}
