/*
 * Builds the request sent under QUERY_DM_PRI_INFO_URI, whose body holds only the extendInfo string
 * map.
 */
package com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.garvato.core.ent.protos.EntProtocolAdapter

class QueryDmPriInfoReq : EntProtocolAdapter(DanmuProtocol.SERVICE_ID, DanmuProtocol.QUERY_DM_PRI_INFO_URI) {
    var extendInfo: Map<String, String> = mutableMapOf()

    /**
     * Packs extendInfo into a fresh Pack and stores the resulting bytes in bs, which receives
     * nothing besides the packed map.
     */
    override fun toString(bs: ByteString) {
        val pack = Pack()
        MarshalContainer.marshalStringMap(pack, extendInfo)
        bs.setBytes(pack.toBytes())
    }

    override fun toString(): String {
        return "QueryDmPriInfoReq {" +
                ", extendInfo = $extendInfo" +
                "}"
    }
}
