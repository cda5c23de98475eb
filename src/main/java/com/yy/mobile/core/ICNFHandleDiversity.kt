/*
 * Declares one hook, handleActivity, that receives an Activity; annotated FlavorDiffApi.
 */
package com.yy.mobile.core

import android.app.Activity
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ICNFHandleDiversity {
    fun handleActivity(activity:Activity)
}
