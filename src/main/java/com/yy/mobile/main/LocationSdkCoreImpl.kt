/*
 * Adapts the host's location API to ILocationSdkCore. addLocationListener wraps the listener in a
 * LocationCallback and stores it. A received location becomes a LocationInfoWrapper with code 0,
 * and an error becomes one with code 1 and a message. The actual request is sent from stop, which
 * looks up YY2UnionLiveLocationAction and passes whatever callback is stored at that moment. start
 * and release do nothing.
 */
package com.yy.mobile.main

import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.LocationCallback
import com.yy.mobile.internal.yy2union.LocationInfo
import com.yy.mobile.internal.yy2union.YY2UnionLiveLocationAction
import com.yy.mobile.main.client.ILocationSdkCore
import com.yy.mobile.main.client.LocationInfoWrapper
import com.yy.mobile.main.client.LocationListenerWrapper
import com.yy.mobile.util.log.MLog

/**
 * YY直播联盟定位实现
 */
class LocationSdkCoreImpl : ILocationSdkCore {

    var locationCallback: LocationCallback? = null

    override fun start() {

    }

    override fun addLocationListener(listener: LocationListenerWrapper) {
        // Each call replaces the previous callback, so only the last listener added receives
        // results.
        locationCallback = object : LocationCallback {
            override fun onReceiveLocation(locationInfo: LocationInfo) {
                MLog.info(TAG, "onReceiveLocation: $locationInfo")
                // Longitude and latitude are converted to Double, and the message field is an
                // empty string on success.
                listener.onLocationChanged(LocationInfoWrapper(0, "", locationInfo.county, locationInfo.province, locationInfo
                        .city, locationInfo.district, locationInfo.street, locationInfo.longitude.toDouble(), locationInfo.latitude.toDouble()))
            }

            override fun onError(msg: String) {
                MLog.error(TAG, "onError: $msg")
                // An empty message is replaced by a fixed fallback text, so the listener always
                // gets non-empty error text.
                listener.onLocationChanged(LocationInfoWrapper(1, if (!msg.isNullOrEmpty()) msg else "宿主方定位错误"))
            }
        }
    }

    override fun stop() {
        MLog.info(TAG, "startLocation")
        val locator = InternalApiBridge.getApi(YY2UnionLiveLocationAction::class.java)
        // If getApi returns null, the elvis branch logs an error and no location request is made.
        locator?.requestLocate(locationCallback)
                ?: MLog.error(TAG, "The interface YY2UnionLiveLocationAction has not been implemented.")
    }

    override fun release() {

    }

    companion object {
        const val TAG = "LocationSdkCoreImpl"
    }
}
