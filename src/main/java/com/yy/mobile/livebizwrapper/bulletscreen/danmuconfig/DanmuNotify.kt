/*
 * Decodes a pushed danmu message. unString unpacks the sender, channel, anchor, time, the embedded
 * BarrageInfo, the content and an extend map. Two getters then turn the raw nicks into display
 * nicks through MultiFlavorNickFactory.
 */
package com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.EntProtocolAdapter
import com.garvato.core.nick.MultiFlavorNickFactory

class DanmuNotify : EntProtocolAdapter(DanmuProtocol.SERVICE_ID, DanmuProtocol.DANMU_NOTIFY_URI) {
    var uid: Uint32 = Uint32(0)
    var nick: String = ""
    var topCid: Uint32 = Uint32(0)
    var subCid: Uint32 = Uint32(0)
    var anchorUid: Uint32 = Uint32(0)
    var anchorNick: String = ""
    var sendTime: Uint32 = Uint32(0)
    var barrageInfo: BarrageInfo= BarrageInfo()
    var content: String = ""
    /**
     * Both display-nick getters pass this map's nickExt entry, or an empty string when it is
     * missing, so the sender and the anchor share one extension value.
     */
    var extend: Map<String, String> = mutableMapOf()

    /**
     * 获取用户展示昵称
     */
    val displayNick: String
        get() = MultiFlavorNickFactory.resolveNickByUid(
            uid = uid.toLong(),
            originNick = nick,
            extendInfo = extend["nickExt"].orEmpty(),
        )

    /**
     * 获取主播展示昵称
     */
    val anchorDisplayNick: String
        get() = MultiFlavorNickFactory.resolveNickByUid(
            uid = anchorUid.toLong(),
            originNick = anchorNick,
            extendInfo = extend["nickExt"].orEmpty(),
        )

    override fun toString(): String {
        return "DanmuNotify(uid=$uid, nick='$nick', topCid=$topCid, subCid=$subCid, anchorUid=$anchorUid, anchorNick='$anchorNick', sendTime=$sendTime, barrageInfo=$barrageInfo, content='$content', extend=$extend)"
    }

    /**
     * Reads in wire order. barrageInfo.unmarshall consumes its own fields from the same Unpack
     * partway through, so BarrageInfo's read order is part of this message's layout, and content
     * is read only after it.
     */
    override fun unString(bs: ByteString) {
        val unpack = Unpack(bs.toBytes())
        uid = unpack.popUint32()
        nick = unpack.popString()
        topCid = unpack.popUint32()
        subCid = unpack.popUint32()
        anchorUid = unpack.popUint32()
        anchorNick = unpack.popString()
        sendTime = unpack.popUint32()
        barrageInfo.unmarshall(unpack)
        content = unpack.popString()
        UnmarshalContainer.unmarshalStringMap(unpack, extend)
    }
}
