/*
 * Decodes a link-mic state update carrying a state code, a session id, two uids, two pairs of top
 * and sub channel ids and a string map. Like the other unicasts, it is decoded through unmarshal,
 * which resets and then reads. Unlike the invite, reset sets sessionId to null rather than to an
 * empty string.
 */
package tv.athena.live.oldyyp

import tv.athena.live.streambase.services.core.Uint32
import tv.athena.live.streambase.services.core.UnmarshalContainer
import tv.athena.live.streambase.services.core.Unpack

class TransChannelLinkMicUpdateUnicast  : RepeatableUnicast() {

    var state: Uint32? = null

    var sessionId: String? = null

    var uid1: Uint32? = null

    var uid2: Uint32? = null

    var topSid: Uint32? = null

    var subSid: Uint32? = null

    var topSid2: Uint32? = null

    var subSid2: Uint32? = null

    val extendInfo = HashMap<String, String?>()

    companion object {
        const val PORT = 1088
        const val TYPE = 18
    }

    override fun reset() {
        state = null
        sessionId = null
        uid1 = null
        uid2 = null
        topSid = null
        subSid = null
        topSid2 = null
        subSid2 = null
        extendInfo.clear()
    }


    override fun toString(): String {
        return "TransChannelLinkMicUpdateUnicast(state=$state, sessionId=$sessionId, uid1=$uid1, uid2=$uid2, topSid=$topSid, subSid=$subSid, topSid2=$topSid2, subSid2=$subSid2, extendInfo=$extendInfo)"
    }

    /**
     * The order is fixed: state, sessionId, uid1, uid2, topSid, subSid, topSid2, subSid2, then the
     * map. After a successful read, sessionId holds the popped string rather than null.
     */
    override fun readFields(unpack: Unpack) {
        state = unpack.popUint32()
        sessionId = unpack.popString()
        uid1 = unpack.popUint32()
        uid2 = unpack.popUint32()
        topSid = unpack.popUint32()
        subSid = unpack.popUint32()
        topSid2 = unpack.popUint32()
        subSid2 = unpack.popUint32()
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }
}
