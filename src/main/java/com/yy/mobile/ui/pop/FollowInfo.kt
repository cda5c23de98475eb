/*
 * Holds one followed uid with a time. Equality and hashing use only subscribedUid, while ordering
 * sorts by time and then by uid.
 */
package com.yy.mobile.ui.pop

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class FollowInfo : Comparable<FollowInfo> {

    var time: Long = 0L
    var subscribedUid: Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals a FollowInfo. Two
        // entries with the same uid but different times are equal here, yet compareTo returns
        // non-zero for them.
        if (FollowInfo::class.java != other?.javaClass) return false

        other as FollowInfo

        if (subscribedUid != other.subscribedUid) return false

        return true
    }

    override fun hashCode(): Int {
        return subscribedUid.hashCode()
    }

    override fun toString(): String {
        return "FollowInfo(time=$time, subscribedUid=$subscribedUid)"
    }

    /**
     * Orders by time ascending; equal times are ordered by subscribedUid.
     */
    override fun compareTo(other: FollowInfo): Int {
        val byTime = time.compareTo(other.time)
        return if (byTime != 0) byTime else subscribedUid.compareTo(other.subscribedUid)
    }


}
