/*
 * Receives activity names for resume and pause events and for started and stopped reports;
 * HiidoActivityHelper calls only the first two.
 */
package com.yy.mobile.ycloud.channelapi

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi(crossedFlavor = "YY")
interface IHiidoActReport {

    fun onActivityResumed(name: String);

    fun onActivityPaused(name: String);

    fun reportActivityStarted(name: String);

    fun reportActivityStopped(name: String)

}
