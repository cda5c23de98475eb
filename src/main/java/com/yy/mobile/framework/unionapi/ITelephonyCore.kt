/*
 * Single-method contract that returns a telephony identifier as a String.
 */
package com.yy.mobile.framework.unionapi

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ITelephonyCore {
    fun getTelephonyId(): String
}
