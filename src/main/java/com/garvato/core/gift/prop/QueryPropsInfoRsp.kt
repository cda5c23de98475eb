/*
 * Decodes the props-info query response. unString pops the fields in a fixed order: the result
 * code, then the list of string maps into propsInfo, then the extend map.
 */
package com.garvato.core.gift.prop

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.EntProtocolAdapter

/**
 * 请求返回
 */

class QueryPropsInfoRsp : EntProtocolAdapter(PropsProtocol.serviceId, PropsProtocol.responseUri) {

    override fun toString(): String {
        return "QueryPropsInfoRsp(result=$result, propsInfo=$propsInfo, extend=$extend)"
    }

    var result = Uint32(0)

    var propsInfo: List<Map<String, String>> = ArrayList()
    var extend = mutableMapOf<String, String>()

    /**
     * The pop order must match the wire layout. A reordering would misread every field after it.
     */
    override fun unString(bs: ByteString) {
        val unpack = Unpack(bs.getBytes())

        this.result = unpack.popUint32()
        // The existing propsInfo list and extend map are handed to the unmarshal calls instead of
        // being replaced by returned values.
        UnmarshalContainer.unmarshalStringMapList(unpack, this.propsInfo)
        UnmarshalContainer.unmarshalStringMap(unpack, this.extend)
    }
}
