/*
 * Builds a user operation request. The payload is a type code followed by the params string map,
 * which starts with clientType=android.
 */
package com.garvato.core.hotchat

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.ent.protos.EntProtocolAdapter

/**
 * 用户操作请求:客户端请求同步用户操作信息
 */

class PUserOperateReq : EntProtocolAdapter(serviceId, hotChatUri5) {

    var type: Uint32? = null//操作类型
    val params: MutableMap<String, String> = mutableMapOf()

    init {
        params += "clientType" to "android"
    }

    /**
     * type is pushed as is, ahead of the map, so set it before this call. bs must be non-null.
     */
    override fun toString(bs: ByteString?) {
        val p = Pack()
        p.push(type)

        MarshalContainer.marshalMapStringString(p, params)
        bs!!.setBytes(p.toBytes())
    }

    override fun toString(): String {
        return "PUserOperateReq(type=$type, extendInfo=$params)"
    }
}
