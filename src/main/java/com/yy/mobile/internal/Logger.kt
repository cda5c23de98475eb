/*
 * Writes info and error messages to the Android log under the given tag.
 */
package com.yy.mobile.internal

import android.util.Log

internal object Logger {
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
