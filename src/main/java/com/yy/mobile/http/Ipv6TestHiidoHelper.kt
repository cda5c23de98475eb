/*
 * Reports IPv6 test results to HiidoSDK as times events under cid 52002. Each report builds a
 * Property from the key constants, logs it and sends it. Connect results go out as event 0032 on
 * every call. Request results go out as event 0036, but successes are first sampled against
 * samplingRate, while failures are always sent.
 */
package com.yy.mobile.http

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.util.LocationPref
import com.yy.mobile.util.log.MLog
import com.garvato.core.foundation.LocationCache

object Ipv6TestHiidoHelper {
    const val DR_KEY = "dr"
    const val STE_KEY = "ste"
    const val URL_SRC_KEY = "url_src"
    const val RETN_CODE_KEY = "retn_code"
    const val ENTRY_TYPE_KEY = "entry_type"
    const val REQ_REALM_IP_KEY = "req_realm_ip"
    const val LAT_KEY = "lat"
    const val LNG_KEY = "lng"
    const val URI_KEY = "uri"

    /**
     * dr holds costTime unconverted and ste is "1" or "0". There is no sampling, so every call
     * sends an event.
     */
    fun reportConnectResult(
        host: String = "dualstack-probe.example",
        ip: String,
        isConnectSuccess: Boolean,
        resultCode: String = "",
        entryType: EntryType,
        costTime: Long
    ) {
        Property().apply {
            putString(DR_KEY, costTime.toString())
            putString(STE_KEY, if (isConnectSuccess) "1" else "0")
            putString(URL_SRC_KEY, host)
            putString(RETN_CODE_KEY, resultCode)
            putString(ENTRY_TYPE_KEY, entryType.type)
            putString(REQ_REALM_IP_KEY, ip)
        }.also {
            // The property is logged before it is sent, so the log shows exactly what was
            // reported.
            MLog.info(
                TAG,
                "sendHiidoEvent cid = 52002, event = 0032, property = ${it.connectedPropertys}"
            )
            HiidoSDK.instance().reportTimesEvent(
                0,
                "52002",
                "0032",
                it
            )
        }
    }

    fun reportRequestResult(
        host: String,
        ip: String,
        isRequestSuccess: Boolean,
        resultCode: String = "",
        path: String,
        costTime: Long
    ) {
        // A success is kept only when a random 1 to 100 is at or below samplingRate. With the
        // default rate of 1, about 1 in 100 successes is sent; at 100 every success is sent; at 0
        // or below none are.
        if (isRequestSuccess && (1..100).random() > samplingRate) return

        // Latitude and longitude come from the stored last location, not a fresh fix.
        val loc: LocationCache = LocationPref.readCurLocation()
        // Successes report seconds as a decimal string, so 1500 ms becomes "1.5". Failures report
        // "-1" whatever the costTime.
        val dr = if (isRequestSuccess) (costTime.toDouble() / 1000).toString() else "-1"
        Property().apply {
            putString(DR_KEY, dr)
            putDouble(LAT_KEY, loc.latitude)
            putDouble(LNG_KEY, loc.longitude)
            putString(URL_SRC_KEY, host)
            putString(RETN_CODE_KEY, resultCode)
            putString(REQ_REALM_IP_KEY, ip)
            putString(URI_KEY, path)
        }.also {
            MLog.info(
                TAG,
                "sendHiidoEvent cid = 52002, event = 0036, property = ${it.connectedPropertys}"
            )
            HiidoSDK.instance().reportTimesEvent(
                0,
                "52002",
                "0036",
                it
            )
        }
    }
}
