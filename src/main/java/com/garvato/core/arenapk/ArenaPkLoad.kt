/*
 * Serializes the PK activity-bar load request under the arena service id and load type. The base
 * class runs first, and then the bytes are set to the packed extendInfo map.
 */
package com.garvato.core.arenapk

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.garvato.core.ent.protos.EntProtocolAdapter

class ArenaPkLoad : EntProtocolAdapter(serviceId, loadType) {
    var extendInfo: Map<String, String> = LinkedHashMap()

    override fun toString(bs: ByteString?) {
        super.toString(bs)
        val pack = Pack()
        MarshalContainer.marshalMapStringString(pack, this.extendInfo)
        // If bs is null, nothing is written.
        bs?.setBytes(pack.toByteArray())
    }

    override fun toString(): String {
        return "ArenaPkLoad(extendInfo=$extendInfo)"
    }
}
