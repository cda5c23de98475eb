/*
 * Decodes the reply that carries the user apply list. It reads the result code and the ids, then a
 * 32-bit flag that it turns into a Boolean. After that it reads one string map per applicant and
 * finally the extend map, all from one cursor in that order.
 */
package com.garvato.core.hotchat

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.EntProtocolAdapter

/**
 * 请求用户申请列表信息应答:服务端应答用户申请列表
 */

class PQryUserApplyListRsp : EntProtocolAdapter(serviceId, hotChatUri10) {

    var result: Uint32? = null//返回码
    var anchorId: Uint64? = null//主播ID
    var topCid: Uint32? = null//顶级频道id
    var subCid: Uint32? = null//子频道id
    /**
     * Stays false until unString runs. A wire value of 0 or 2 both give false.
     */
    var enabled: Boolean = false//申请是否开启，值为1时开启
    val listInfo: MutableList<Map<String, String>> = arrayListOf() //申请用户列表
    val extendInfo: MutableMap<String, String> = mutableMapOf()//扩展

    override fun toString(): String {
        return "PQryUserApplyListRsp(result=$result, anchorId=$anchorId, topCid=$topCid, subCid=$subCid, listInfo=$listInfo, extendInfo=$extendInfo)"
    }

    override fun unString(bs: ByteString?) {
        val bytes = bs!!.getBytes()
        val data = Unpack(bytes)
        result = data.popUint32()
        anchorId = data.popUint64()
        topCid = data.popUint32()
        subCid = data.popUint32()
        enabled = data.popUint32().toInt() == 1

        // Each applicant is kept as a raw string map. No entity conversion is done, unlike the
        // seat building in the playing-info reply.
        UnmarshalContainer.unmarshalColMapStringString(data, listInfo)
        UnmarshalContainer.unmarshalMapStringString(data, extendInfo)
    }
}
