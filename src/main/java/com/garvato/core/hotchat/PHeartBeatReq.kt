/*
 * A heartbeat request whose payload is only an extras map, pre-filled with clientType set to
 * android.
 */
package com.garvato.core.hotchat

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.garvato.core.ent.protos.EntProtocolAdapter

class PHeartBeatReq : EntProtocolAdapter(serviceId, heartBeatReqUri) {
    val extendInfo = mutableMapOf<String, String>().apply {
        put("clientType", "android")
    }

    override fun toString(bs: ByteString?) {
        val pack = Pack()
        // No other fields are pushed, so the body is just the marshalled map. A null ByteString
        // throws.
        MarshalContainer.marshalMapStringString(pack, extendInfo)
        bs!!.setBytes(pack.toBytes())
    }
}
