/*
 * A single abstract check for whether more channels should be shown.
 */
package com.yy.mobile.livebasebiz

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IMoreChannelShowCore {
    fun isShowMoreChannel(): Boolean
}
