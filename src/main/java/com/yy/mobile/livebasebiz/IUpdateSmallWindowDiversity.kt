/*
 * A flavor hook that updates the small window for one action, with optional data of any type.
 */
package com.yy.mobile.livebasebiz

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.ui.basicfunction.ActionInfo

@FlavorDiffApi
interface IUpdateSmallWindowDiversity {
    fun <T> updateSmallWindow(action: ActionInfo, data: T?)
}
