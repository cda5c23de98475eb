/*
 * A flavor hook for subscribing; it takes a done callback for completion.
 */
package com.yy.mobile.livebasebiz

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ISubscribeDiversity {
    fun subscribe(done: () -> Unit)
}
