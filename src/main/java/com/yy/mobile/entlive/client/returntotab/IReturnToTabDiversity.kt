/*
 * Declares one operation that an implementation performs on a given Activity.
 */
package com.yy.mobile.entlive.client.returntotab

import android.app.Activity

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IReturnToTabDiversity {
    fun returnToTab(activity: Activity)
}
