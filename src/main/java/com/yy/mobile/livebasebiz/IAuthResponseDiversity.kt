/*
 * Authorization outcome callbacks, each receiving an Activity; TAG is a compile-time string
 * constant.
 */
package com.yy.mobile.livebasebiz

import android.app.Activity

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IAuthResponseDiversity{
    companion object{
        const val TAG = "IAuthResponseDiversity"
    }
    fun onAuthSuccess(activity:Activity)
    fun onAuthFailure(activity: Activity)
}
