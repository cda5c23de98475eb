/*
 * Callback for location updates; the delivered info may be null.
 */
package com.yy.mobile.main.client

/**
 * desc: 定位集成
 */
interface LocationListenerWrapper {
    fun onLocationChanged(info: LocationInfoWrapper?)
}
