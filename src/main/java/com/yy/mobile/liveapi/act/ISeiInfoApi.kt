/*
 * Declares one FlavorDiffApi callback that receives an integer seiType.
 */
package com.yy.mobile.liveapi.act

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ISeiInfoApi {
    fun onSeiInfo(seiType:Int)
}
