/*
 * Decodes a unicast link-mic invitation made of an operation code, a session id string, a target
 * uid, top and sub channel ids, a terminal type and a string map. Decoding goes through the
 * inherited unmarshal, which calls reset and then readFields. reset sets sessionId back to an
 * empty string and nulls the Uint32 fields.
 */
package tv.athena.live.oldyyp

import tv.athena.live.streambase.services.core.Uint32
import tv.athena.live.streambase.services.core.UnmarshalContainer
import tv.athena.live.streambase.services.core.Unpack

/**
 * Description:中台发送给Anchor B的连麦邀请
 */
class TransChannelLinkMicInviteUnicast : RepeatableUnicast() {
    var operation: Uint32? = null

    var sessionId: String = ""

    var targetUid: Uint32? = null

    var targetTopCid: Uint32? = null

    var targetSubCid: Uint32? = null

    var terminalType: Uint32? = null

    val extendInfo = HashMap<String, String>()

    override fun toString(): String {
        return "TransChannelLinkMicInviteUnicast(operation=$operation, sessionId='$sessionId', targetUid=$targetUid, targetTopCid=$targetTopCid, targetSubCid=$targetSubCid, terminalType=$terminalType, extendInfo=$extendInfo)"
    }

    companion object {

        const val TYPE = 3

        const val PORT = 1088
    }


    override fun reset() {
        operation = null
        sessionId = ""
        targetUid = null
        targetTopCid = null
        targetSubCid = null
        terminalType = null
        extendInfo.clear()
    }


    /**
     * Fields are popped in wire order, with sessionId as the second value. reset clears extendInfo
     * beforehand, so entries from an earlier message don't remain.
     */
    override fun readFields(unpack: Unpack) {
        operation = unpack.popUint32()
        sessionId = unpack.popString()
        targetUid = unpack.popUint32()
        targetTopCid = unpack.popUint32()
        targetSubCid = unpack.popUint32()
        terminalType = unpack.popUint32()
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)

    }
}
