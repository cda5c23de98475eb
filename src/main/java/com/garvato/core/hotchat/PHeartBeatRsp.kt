/*
 * A heartbeat response decoded from bytes into a result, an anchor id, a timestamp, two channel
 * ids and an extras map.
 */
package com.garvato.core.hotchat

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.EntProtocolAdapter

class PHeartBeatRsp : EntProtocolAdapter(serviceId, heartBeatRspUri) {
    var result: Uint32? = null
    var anchorId: Uint64? = null
    var timeStamp: Uint64? = null
    var topCid: Uint32? = null
    var subCid: Uint32? = null
    /**
     * Starts empty and is filled in place by unString.
     */
    val extendInfo = mutableMapOf<String, String>()

    override fun toString(): String {
        return "PHeartBeatRsp(result=$result, anchorId=$anchorId, timeStamp=$timeStamp, topCid=$topCid, subCid=$subCid, extendInfo=$extendInfo)"
    }

    override fun unString(bs: ByteString?) {

        // Reads follow the wire order result, anchorId, timeStamp, topCid, subCid, then the map.
        // Unlike PAnchorOperateRsp, no type field sits between result and anchorId.
        val unpack = Unpack(bs!!.getBytes())
        result = unpack.popUint32()
        anchorId = unpack.popUint64()
        timeStamp = unpack.popUint64()
        topCid = unpack.popUint32()
        subCid = unpack.popUint32()
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }
}
