/*
 * Declares a flavor-specific location SDK contract whose results reach callers through registered
 * LocationListenerWrapper instances.
 */
package com.yy.mobile.main.client

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * desc: 定位sdk core接口
 */
@FlavorDiffApi
interface ILocationSdkCore {
    fun start()

    fun addLocationListener(listener: LocationListenerWrapper)

    fun stop()

    fun release()
}
