/*
 * Flavor-specific location permission contract: a check, a request with a completion callback, and
 * a description text.
 */
package com.yy.mobile.mainapi.location

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ILocationPermissionCore {

    fun hasPermission(): Boolean

    fun requestPermission(callback: () -> Unit): Boolean

    fun getPermissionDesc(): String

}
