/*
 * Decodes the reply to the hot-chat configuration query. It holds a result code, the anchor id,
 * two channel ids and an open string map, read in that fixed order from one Unpack cursor.
 */
package com.garvato.core.hotchat

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.EntProtocolAdapter

/**
 * 查询热聊配置应答
 */

class PQryHotChatCfgRsp : EntProtocolAdapter(serviceId, hotChatUri12) {

    var result: Uint32? = null// 返回码
    var anchorId: Uint64? = null// 主播ID
    var topCid: Uint32? = null
    var subCid: Uint32? = null
    val extendInfo: MutableMap<String, String> = mutableMapOf()// 扩展

    override fun toString(): String {
        return "PQryHotChatCfgRsp(result=$result, anchorId=$anchorId, topCid=$topCid, subCid=$subCid, extendInfo=$extendInfo)"
    }

    /**
     * Apart from the result code and the ids, the only data is extendInfo, which is read last
     * after the fixed-width fields. A null bs throws.
     */
    override fun unString(bs: ByteString?) {
        val bytes = bs!!.getBytes()
        val data = Unpack(bytes)
        result = data.popUint32()
        anchorId = data.popUint64()
        topCid = data.popUint32()
        subCid = data.popUint32()
        UnmarshalContainer.unmarshalMapStringString(data, extendInfo)
    }
}
