/*
 * Declares two separate boolean queries, shouldStopLive and shouldKeepLive, for implementations to
 * answer.
 */
package com.yy.mobile.entlive.client.stoplive

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IStopLiveDiversity {

    fun shouldStopLive(): Boolean

    fun shouldKeepLive(): Boolean
}
