/*
 * Decodes a unicast link-mic invitation from an Unpack. The inherited unmarshal first calls reset,
 * which nulls all thirteen Uint32 fields, empties appdata and clears extendInfo. It then calls
 * readFields, which pops those thirteen Uint32 values, then one string, then a string map, in a
 * fixed order. PORT and TYPE sit in the companion object, and toString prints every field.
 */
package tv.athena.live.oldyyp

import tv.athena.live.streambase.services.core.Uint32
import tv.athena.live.streambase.services.core.UnmarshalContainer
import tv.athena.live.streambase.services.core.Unpack

/**
 * Description:点对点发送给Anchor B的连麦邀请
 */
class InnerChannelLinkMicInviteUnicast : RepeatableUnicast() {

    var result: Uint32? = null

    var uid: Uint32? = null

    var type: Uint32? = null

    var respond: Uint32? = null

    var inviter: Uint32? = null

    var invitee: Uint32? = null

    var tcid: Uint32? = null

    var scid: Uint32? = null

    var inviterTerminal: Uint32? = null

    var inviteeTerminal: Uint32? = null

    var inviterAppid: Uint32? = null

    var inviteeAppid: Uint32? = null

    var noticeByServer: Uint32? = null

    var appdata: String = ""

    /**
     * The map is passed to unmarshalMapStringString to be filled, so reset must clear it;
     * otherwise entries from an earlier message could carry over.
     */
    val extendInfo = HashMap<String, String?>()

    override fun toString(): String {
        return "InnerChannelLinkMicInviteUnicast(result=$result, uid=$uid, type=$type, respond=$respond, inviter=$inviter, invitee=$invitee, tcid=$tcid, scid=$scid, inviterTerminal=$inviterTerminal, inviteeTerminal=$inviteeTerminal, inviterAppid=$inviterAppid, inviteeAppid=$inviteeAppid, noticeByServer=$noticeByServer, appdata='$appdata', extendInfo=$extendInfo)"
    }

    companion object {
        const val PORT = 9000
        const val TYPE = 63
    }

    override fun reset() {
        result = null
        uid = null
        type = null
        respond = null
        inviter = null
        invitee = null
        tcid = null
        scid = null
        inviterTerminal = null
        inviteeTerminal = null
        inviterAppid = null
        inviteeAppid = null
        noticeByServer = null
        appdata = ""
        extendInfo.clear()
    }


    /**
     * The read order must match the wire order exactly: each pop consumes the next value, so
     * moving or dropping one line shifts every later field.
     */
    override fun readFields(unpack: Unpack) {
        result = unpack.popUint32()
        uid = unpack.popUint32()
        type = unpack.popUint32()
        respond = unpack.popUint32()
        inviter = unpack.popUint32()
        invitee = unpack.popUint32()
        tcid = unpack.popUint32()
        scid = unpack.popUint32()
        inviterTerminal = unpack.popUint32()
        inviteeTerminal = unpack.popUint32()
        inviterAppid = unpack.popUint32()
        inviteeAppid = unpack.popUint32()
        noticeByServer = unpack.popUint32()
        appdata = unpack.popString()
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)

    }
}
