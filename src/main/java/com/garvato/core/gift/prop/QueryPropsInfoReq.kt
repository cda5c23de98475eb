/*
 * Builds the props-info query request; its only payload is the extendInfo string map, which
 * toString(bs) packs into the ByteString under the service id and request uri from PropsProtocol.
 */
package com.garvato.core.gift.prop

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.garvato.core.ent.protos.EntProtocolAdapter

/**
 * Desc: 查询道具相关信息
 */

class QueryPropsInfoReq : EntProtocolAdapter(PropsProtocol.serviceId, PropsProtocol.requestUri) {
    var extendInfo = mutableMapOf<String, String>()

    /**
     * Marshals extendInfo as the only field, so an empty map still produces a packed, empty string
     * map rather than no bytes.
     */
    override fun toString(bs: ByteString) {
        val pack = Pack()
        MarshalContainer.marshalStringMap(pack, extendInfo)
        bs.setBytes(pack.toBytes())
    }

    override fun toString(): String {
        return "QueryPropsInfoReq {" + ", extendInfo = " + extendInfo +
                "}"
    }
}
