/*
 * Keeps the slice timeout in seconds. It is read lazily from CommonPref, defaults to 2 and is then
 * cached. setCachedTimeOut changes only the in-memory value.
 */
package com.yy.minlib.newtp.slice

import com.yy.mobile.util.pref.CommonPref

object SliceTimeOutConfig {
    private const val TAG = "SliceTimeOutConfig"

    private const val TIMEOUT_KEY = TAG

    private const val DEFAULT_TIMEOUT_S = 2

    /**
     * -1 means the value is not loaded yet.
     */
    private var timeOutSeconds = -1

    var timeOut: Int
        get() {
            if (timeOutSeconds == -1) {
                timeOutSeconds = CommonPref.getInstance().getInt(TIMEOUT_KEY, DEFAULT_TIMEOUT_S)
            }
            return timeOutSeconds
        }
        set(value) {
            timeOutSeconds = value
            CommonPref.getInstance().putInt(TIMEOUT_KEY, value)
        }

    fun setCachedTimeOut(seconds: Int) {
        timeOutSeconds = seconds
    }
}
