/*
 * Defines the request and response messages of the role info query, which share one max type and
 * differ by min type. The request is only ever serialized, writing seq and then its string map.
 * The response is only ever parsed, reading seq, result and status as Uint32 values and then a
 * string map. The push and pop order is the wire layout, so changing the order of fields breaks
 * the exchange with the other side.
 */
package com.garvato.core.user

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.IEntProtocol
import java.util.HashMap

class RoleInfoQueryProtocol {
    companion object {
        /**
         * Shared by both messages; paired with minReqType or minResType, it identifies which
         * message a packet is.
         */
        private val maxType: Uint32 = Uint32(0xC99)
        private val minReqType: Uint32 = Uint32(0x1)
        private val minResType: Uint32 = Uint32(0x2)
    }

    class PMobileYYRoleInfoQueryReq: IEntProtocol {

        var seq : Uint32 = Uint32(0)
        var params: HashMap<String, String> = HashMap()

        override fun getMaxType(): Uint32 {
            return RoleInfoQueryProtocol.maxType
        }

        override fun getMinType(): Uint32 {
            return minReqType
        }

        /**
         * Left empty because the request is never parsed.
         */
        override fun unString(byteString: ByteString?) {
        }

        /**
         * Writes seq first, then the params map; when byteString is null, the packed bytes are
         * dropped.
         */
        override fun toString(byteString: ByteString?) {
            val pack = Pack()
            pack.push(seq)
            MarshalContainer.marshalMapStringString(pack, params)
            byteString?.setBytes(pack.toBytes())
        }


    }

    class PMobileYYRoleInfoQueryRes: IEntProtocol {

        var seq : Uint32 = Uint32(0)
        var result : Uint32 = Uint32(0)
        var status: Uint32 = Uint32(0)
        var params: HashMap<String, String> = HashMap()

        override fun getMaxType(): Uint32 {
            return RoleInfoQueryProtocol.maxType
        }

        override fun getMinType(): Uint32 {
            return minResType
        }

        override fun unString(byteString: ByteString?) {
            // The pops must match the sender's field order; the string map is read last and placed
            // into the existing params map.
            val unpack = Unpack(byteString?.bytes)
            seq = unpack.popUint32()
            result = unpack.popUint32()
            status = unpack.popUint32()

            UnmarshalContainer.unmarshalMapStringString(unpack, params)
        }

        /**
         * Left empty because the response is never serialized.
         */
        override fun toString(byteString: ByteString?) {
        }


    }
}
