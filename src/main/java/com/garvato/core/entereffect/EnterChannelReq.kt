/*
 * Encodes the request body as the extend string map after the base adapter's toString runs; a null
 * extend packs nothing, while the default empty map packs an empty map.
 */
package com.garvato.core.entereffect

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.garvato.core.ent.protos.EntProtocolAdapter

class EnterChannelReq(val extend: Map<String, String>? = mutableMapOf()) : EntProtocolAdapter(URI, TYPE) {

    override fun toString(bs: ByteString?) {
        super.toString(bs)
        val pu = Pack()
        if (extend != null) {
            MarshalContainer.marshalStringMap(pu, extend)
        }
        bs?.setBytes(pu.toByteArray())
    }
}
