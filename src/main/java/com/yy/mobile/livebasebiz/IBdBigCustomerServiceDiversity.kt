/*
 * Every method is abstract, so implementations must cover enabling, showing, hiding and checking
 * the service entry, plus initialization with an Activity.
 */
package com.yy.mobile.livebasebiz

import android.app.Activity

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IBdBigCustomerServiceDiversity {
    fun isServiceEnabled():Boolean
    fun showServiceEntry()
    fun hideServiceEntry()
    fun onServiceInit(ac:Activity);
    fun isServiceShown():Boolean
}
