/*
 * Holds one process-wide version string, starting at "0"; the setter logs each new value before
 * storing it, and versionKey is a fixed key string.
 */
package com.yy.mobile.baseapi

import com.yy.mobile.util.log.MLog
import kotlin.jvm.JvmStatic

object UnionVersion {

    @JvmStatic
    var version: String = "0"
        set(value) {
            MLog.info("UnionVersion", "update version is $value")
            field = value
        }

    @JvmStatic
    val versionKey = "unionVersion"

    @JvmStatic
    fun onInit() {
    }

    @JvmStatic
    fun onRelease() {
    }
}
