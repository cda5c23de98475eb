/*
 * An anchor operation request on the shared service id. It serializes an operation type followed
 * by an extras map.
 */
package com.garvato.core.hotchat

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.ent.protos.EntProtocolAdapter

class PAnchorOperateReq : EntProtocolAdapter(serviceId,anchorOperateReqUri) {
    var type:Uint32? = null
    /**
     * Every request starts with clientType set to android; callers may add more entries before
     * sending.
     */
    val extendInfo = mutableMapOf<String,String>().apply {
        put("clientType","android")
    }

    override fun toString(): String {
        return "PAnchorOperateReq(type=$type, extendInfo=$extendInfo)"
    }

    override fun toString(bs: ByteString?) {
        val pack = Pack()
        // Type is pushed before the map, and the receiver must unpack them in that order.
        pack.push(type)
        MarshalContainer.marshalMapStringString(pack,extendInfo)
        bs!!.setBytes(pack.toBytes())
    }
}
