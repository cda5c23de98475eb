/*
 * Package-level constants and getters shared by the monitoring classes. These include the log tag,
 * the probe host, preference keys and fixed address lists. samplingRate and
 * isIpv6PerformanceEnabled read the default SharedPreferences on every access, so a changed
 * preference takes effect on the next read.
 */
package com.yy.mobile.http

import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.util.CommonUtilsKt
import com.yy.mobile.util.dns.NetStackCheck
import com.yy.mobile.util.log.MLog
import okhttp3.Call

const val TAG = "OkHttpEventMonitor"

const val HOST = "dualstack-probe.example"

const val IPV6_SWITCH_KEY = "ipv6_performance_switch"

const val SAMPLING_RATE_KEY = "netCollectionSamlingRate"

val ipv4Addresses = listOf(
    "203.0.113.1",
    "203.0.113.2",
    "203.0.113.3",
    "203.0.113.4",
    "203.0.113.5",
    "203.0.113.6",
    "203.0.113.7",
)

val ipv6Addresses = listOf(
    "2001:db8::1",
    "2001:db8::2",
    "2001:db8::3",
    "2001:db8::4"
)

/**
 * Percentage threshold used by reportRequestResult; defaults to 1 when the key is unset.
 */
val samplingRate: Int
    get() = SharedPreferencesUtils.getDefaultSharedPreferences().getInt(SAMPLING_RATE_KEY, 1)

/**
 * True only when the preference switch is on and the detected network stack is IPV6_V4. Each read
 * logs all three values.
 */
val isIpv6PerformanceEnabled: Boolean
    get() {
        val switchConfig =
            SharedPreferencesUtils.getDefaultSharedPreferences().getBoolean(IPV6_SWITCH_KEY, false)
        val isIpV6V4 = NetStackCheck.getNetStack() == CommonUtilsKt.IP.IPV6_V4
        val switch = switchConfig && isIpV6V4
        MLog.debug(
            TAG,
            "switch = $switch, switchConfig = $switchConfig, isIpV6V4 = $isIpV6V4"
        )
        return switch
    }

fun getHost(call: Call?): String? {
    // Returns null when the call, its request or its URL is null.
    return call?.request()?.url()?.host()
}
