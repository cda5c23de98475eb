/*
 * Starts a HandlerThread only when it is not alive, and logs the message instead of throwing if
 * start fails.
 */
package com.yy.mobile.kotlinex

import android.os.HandlerThread

import com.yy.mobile.util.log.MLog

const val TAG = "ThreadX"

fun HandlerThread.safelyStart() {
    if (!isAlive) {
        try {
            start()
        } catch (e: Exception) {
            MLog.error(TAG, "safelyStart fail because %s", e.message)
        }
    }
}
