/*
 * Holds a top-level channel ID and a sub-channel ID with value equality, so two instances with the
 * same pair compare and hash alike.
 */
package tv.athena.live.api.entity

/**
 * @property sid     顶级频道ID
 * @property ssid    子频道ID
 */
class ChannelInfo(val sid: Long, val ssid: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (ChannelInfo::class.java != other?.javaClass) return false

        other as ChannelInfo
        if (sid != other.sid) return false
        return ssid == other.ssid
    }

    override fun hashCode(): Int {
        // Both IDs feed the hash; for example, sid=1 and ssid=2 give 1*31+2 = 33.
        return sid.hashCode() * 31 + ssid.hashCode()
    }

    override fun toString(): String {
        return "ChannelInfo(sid=$sid, ssid=$ssid)"
    }
}
