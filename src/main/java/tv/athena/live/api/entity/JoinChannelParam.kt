/*
 * Carries a join-channel request made of the user ID, the top and sub channel IDs, and an extra
 * stream JSON string that is empty unless it is given.
 */
package tv.athena.live.api.entity

/**
 * 入房申请参数实体
 *
 * @property uid           用户id
 * @property topSid        顶级频道ID
 * @property subSid        子频道ID
 * @property streamJson    额外参数
 */
@Suppress("unused")
class JoinChannelParam(val uid: Long, val topSid: Long, val subSid: Long) {

    var streamJson: String

    constructor(uid: Long, topSid: Long, subSid: Long, streamJson: String) : this(uid, topSid, subSid) {
        this.streamJson = streamJson
    }

    /**
     * This runs before the secondary constructor's body, so the four-argument constructor's
     * streamJson overwrites this empty default.
     */
    init {
        streamJson = ""
    }

    /**
     * Equality uses only topSid and subSid, so requests from different users or with different
     * streamJson for the same channel compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != JoinChannelParam::class.java) return false

        other as JoinChannelParam
        if (topSid != other.topSid) return false
        if (subSid != other.subSid) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + topSid.hashCode()
        result = 31 * result + subSid.hashCode()
        return result
    }

    override fun toString(): String {
        return "JoinChannelParam(uid=$uid, topSid=$topSid, subSid=$subSid, streamJson=$streamJson)"
    }
}
