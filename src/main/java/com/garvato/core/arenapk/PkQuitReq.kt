/*
 * Builds the request sent to quit a PK. toString(ByteString) packs the type and then the string
 * map, and writes the resulting bytes into the given ByteString.
 */
package com.garvato.core.arenapk

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.garvato.core.ent.protos.EntProtocolAdapter

class PkQuitReq : EntProtocolAdapter(serviceId, quitReqType) {

    private var type: Int? = null
    private val extendInfo: MutableMap<String, String> = mutableMapOf()         // string-string

    fun setType(type: Int?) {
        this.type = type
    }

    fun getExtendInfo(): Map<String, String> {
        return extendInfo
    }

    fun getType(): Int? {
        return type
    }

    /**
     * setType must be called first, because type!! throws NullPointerException when type is null.
     * When byteString is null, the packed bytes are simply dropped.
     */
    override fun toString(byteString: ByteString?) {
        super.toString(byteString)
        Pack().also {
            it.pushInt(type!!)
            MarshalContainer.marshalMapStringString(it, extendInfo)
            byteString?.setBytes(it.toBytes())
        }

    }

    override fun toString(): String {
        return "PkQuitReq(type=$type, extendInfo=$extendInfo)"
    }
}
