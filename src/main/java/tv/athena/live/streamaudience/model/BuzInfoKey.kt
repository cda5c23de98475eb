/*
 * Hash key built from a uid and a video flag, and equals and hashCode both use exactly these two
 * fields.
 */
package tv.athena.live.streamaudience.model

/**
 * 通过 uid + mediaType 获取对应的 BID, VID 等信息
 */
class BuzInfoKey(val uid: Long, val isVideo: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals a BuzInfoKey.
        if (javaClass != other?.javaClass) return false

        other as BuzInfoKey

        if (uid != other.uid) return false
        return isVideo == other.isVideo
    }

    override fun hashCode(): Int {
        return uid.hashCode() * 31 + isVideo.hashCode()
    }

    override fun toString(): String {
        return "BuzInfoKey(uid=$uid, isVideo=$isVideo)"
    }
}
