/*
 * Contract for passing a plugin load state as an integer code.
 */
package com.yy.mobile.init

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi(crossedFlavor = "YY")
interface IHpLoadPluginCore {

    fun notifyPluginState(state: Int)
}
