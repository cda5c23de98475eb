/*
 * Declares a single release operation on an interface annotated FlavorDiffApi.
 */
package com.yy.mobile.ycloud

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IHostDiskCore {

    fun release()

}
