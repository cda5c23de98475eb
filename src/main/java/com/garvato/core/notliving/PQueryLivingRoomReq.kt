/*
 * Outgoing living-room query that reports MsgMaxType.maxType with MsgMinType.requestType as its
 * type pair. toString packs the uid first and then the params string map into the ByteString.
 * unString leaves the object unchanged, so this class only produces bytes and never reads them.
 */
package com.garvato.core.notliving

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.garvato.core.ent.protos.IEntProtocol

class PQueryLivingRoomReq : IEntProtocol {

    /** 用户UID  */
    var uid = Uint64(0)

    var params: MutableMap<String, String> = HashMap()


    override fun getMaxType(): Uint32 {
        return maxType
    }

    override fun getMinType(): Uint32 {
        return minType
    }

    override fun toString(bs: ByteString) {
        val pack = Pack()
        pack.push(uid)
        // The bytes hold the uid followed by the map, so the receiver must read them in that same
        // order.
        MarshalContainer.marshalStringMap(pack, params)
        bs.setBytes(pack.toBytes())
    }

    override fun unString(bs: ByteString) {
    }

    companion object {

        val maxType: Uint32

        val minType: Uint32

        /**
         * Every instance returns these companion values, so all requests share one type pair.
         */
        init {
            maxType = MsgMaxType.maxType
            minType = MsgMinType.requestType
        }
    }

}
