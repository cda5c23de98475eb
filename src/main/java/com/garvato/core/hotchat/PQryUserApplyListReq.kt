/*
 * Builds the query for a channel's user apply list. Its only payload is the params string map,
 * which starts with clientType=android.
 */
package com.garvato.core.hotchat

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.garvato.core.ent.protos.EntProtocolAdapter

/**
 * 请求用户申请列表信息
 */

class PQryUserApplyListReq : EntProtocolAdapter(serviceId, hotChatUri9) {

    val params = mutableMapOf<String, String>()

    init {
        params += "clientType" to "android"
    }

    /**
     * Serializes params into bs, which must be non-null.
     */
    override fun toString(bs: ByteString?) {
        val p = Pack()
        MarshalContainer.marshalMapStringString(p, params)
        bs!!.setBytes(p.toBytes())
    }
}
