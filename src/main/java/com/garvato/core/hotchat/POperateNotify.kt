/*
 * Decodes a hot-chat operation notification pushed by the server into typed fields. unString reads
 * every field one after another from a single Unpack cursor, so the order of the pops must match
 * the wire layout exactly. The open string map in extendInfo comes last, after the fixed-width
 * ids, the timestamp and the message text.
 */
package com.garvato.core.hotchat

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.EntProtocolAdapter

/**
 * 热聊操作通知协议
 */

class POperateNotify : EntProtocolAdapter(serviceId, hotChatUri3) {
    var type: Uint32? = null//通知类型
    var topCid: Uint32? = null// 顶级频道id
    var subCid: Uint32? = null// 子频道id
    var timeStamp: Uint64? = null// 时间戳
    var msgInfo: String? = null//消息内容
    val extendInfo: MutableMap<String, String> = mutableMapOf()//扩展

    override fun toString(): String {
        return "POperateNotify(type=$type, topCid=$topCid, subCid=$subCid, timeStamp=$timeStamp, msgInfo=$msgInfo, extendInfo=$extendInfo)"
    }

    /**
     * Throws NullPointerException when bs is null because of the non-null assertion. Each pop
     * moves the cursor forward, so swapping any two of these lines would shift every later field.
     */
    override fun unString(bs: ByteString?) {
        val bytes = bs!!.getBytes()
        val map = Unpack(bytes)
        type = map.popUint32()
        topCid = map.popUint32()
        subCid = map.popUint32()
        timeStamp = map.popUint64()
        msgInfo = map.popString()
        UnmarshalContainer.unmarshalMapStringString(map, extendInfo)
    }
}
