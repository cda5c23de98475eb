/*
 * Holds a uid and a start time. Equality and hashing use the uid alone, so sets treat entries with
 * the same uid as one.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.monitor

data class PlayStatObject(val uid: Long, val startMillis: Long = 0L) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlayStatObject

        if (uid != other.uid) return false

        return true
    }

    override fun hashCode(): Int {
        return uid.hashCode()
    }
}
