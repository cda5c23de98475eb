/*
 * Decodes the reply that lists hot-chat topics. After the result code and the ids, it reads a
 * collection of StHotTopicInfo records, each decoded by that class's own unmarshall, and then the
 * extend map.
 */
package com.garvato.core.hotchat

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.EntProtocolAdapter

/**
 * 查询热聊话题应答:服务端应答热聊话题列表
 */

class PQryHotChatTopicRsp : EntProtocolAdapter(serviceId, hotChatUri8) {

    var result: Uint32? = null //返回码
    var anchorId: Uint64? = null//主播ID
    var topCid: Uint32? = null//顶级频道id
    var subCid: Uint32? = null//子频道id
    val listInfo: MutableList<StHotTopicInfo> = arrayListOf()//话题列表
    val extendInfo: MutableMap<String, String> = mutableMapOf()//扩展

    override fun toString(): String {
        return "PQryHotChatTopicRsp(result=$result, anchorId=$anchorId, topCid=$topCid, subCid=$subCid, listInfo=$listInfo, extendInfo=$extendInfo)"
    }

    override fun unString(bs: ByteString?) {
        val bytes = bs!!.getBytes()
        val data = Unpack(bytes)
        result = data.popUint32()
        anchorId = data.popUint64()
        topCid = data.popUint32()
        subCid = data.popUint32()
        // Each element is created from the StHotTopicInfo class and fills itself from this same
        // cursor. A change in that class's read order therefore changes how every field after the
        // list is read, including extendInfo.
        UnmarshalContainer.unmarshalColMarshallable(data, listInfo, StHotTopicInfo::class.java)
        UnmarshalContainer.unmarshalMapStringString(data, extendInfo)
    }
}
