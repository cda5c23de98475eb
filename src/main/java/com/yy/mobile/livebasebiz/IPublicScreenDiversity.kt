/*
 * A flavor hook for the public screen. The default returns false, so a flavor must override it to
 * opt in.
 */
package com.yy.mobile.livebasebiz

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IPublicScreenDiversity {
    // 是否使用新的默认开启公屏逻辑
    fun isEnabled(): Boolean = false
}
