/*
 * Recorder core contract with init and destroy, marked FlavorDiffApi.
 */
package com.duowan.mobile.basemedia.api

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IMRecoderCore {
    fun init()
    fun destroy()
}
