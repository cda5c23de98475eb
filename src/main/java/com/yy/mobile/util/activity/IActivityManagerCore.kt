/*
 * Declares the activity-manager contract that ActLifecycleCallbacksEx queries through DartsApi
 * before dispatching.
 */
package com.yy.mobile.util.activity

import android.app.Activity

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IActivityManagerCore {
    fun isActivityValid(aty: Activity?): Boolean
    fun isAppForeground(): Boolean
}
