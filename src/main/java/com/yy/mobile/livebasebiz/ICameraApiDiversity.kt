/*
 * A single query that tells whether the Camera2 API is in use.
 */
package com.yy.mobile.livebasebiz

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ICameraApiDiversity {

    fun isCamera2Api(): Boolean
}
