/*
 * Defines the neighbor wire messages: an entrance request, its response and an activity
 * notification. All three share max type 9993 and are told apart by min types 1, 2 and 5.
 * registerMessages hands the three classes to ProtosMapper. The request serializes only its
 * extendInfo map, while the response and the notification decode their fields in a fixed order
 * that must match the sender's layout.
 */
package com.garvato.core.neighbor

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.EntProtocolAdapter

public object NeighborProtocol {
    public object MsgMaxType {
        public val MAX_TYPE: Uint32 = Uint32(9993)
    }
    public object MsgMinType {
        /*友邻*/
        public val TYPE_ONE = Uint32(1)
        public val TYPE_TWO = Uint32(2)

        public val TYPE_FIVE = Uint32(5)
    }

    public fun registerMessages() {
        ProtosMapper.registerProtocols(
            PMobNeighborEntranceReq::class.java,
            PMobNeighborEntranceRsp::class.java,
            PNeighborActNotify::class.java
        )
    }

    public class PMobNeighborEntranceReq : EntProtocolAdapter(MsgMaxType.MAX_TYPE, MsgMinType.TYPE_ONE) {
        var extendInfo: MutableMap<String, String> = hashMapOf()
        /**
         * Serializes the body by packing extendInfo as a string map and writing the bytes into bs.
         * The !! means bs must be non-null.
         */
        public override fun toString(bs: ByteString?) {
            val pk = Pack()
            MarshalContainer.marshalMapStringString(pk, extendInfo)
            bs!!.setBytes(pk.toBytes())
        }

        /**
         * This text is for logging and is separate from the toString(bs) overload, which
         * serializes.
         */
        public override fun toString(): String {
            return "PMobNeighborEntranceReq(extendInfo=$extendInfo)"
        }
    }

    public class PMobNeighborEntranceRsp : EntProtocolAdapter(MsgMaxType.MAX_TYPE, MsgMinType.TYPE_TWO) {
        var result: Uint32 = Uint32(0)
        var isShow = Uint32(0)
        var url: String = ""
        var extendInfo: MutableMap<String, String> = hashMapOf()

        override fun toString(): String {
            return "PMobNeighborEntranceRsp(result=$result, isShow=$isShow, url='$url', extendInfo=$extendInfo)"
        }

        /**
         * Reads result, isShow, url and then extendInfo, in that order. Changing the order
         * misreads every later field.
         */
        public override fun unString(bs: ByteString?) {
            val up = Unpack(bs!!.getBytes())
            result = up.popUint32()
            isShow = up.popUint32()
            url = up.popString()
            // Decodes into the existing extendInfo instance.
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
        }
    }

    public class PNeighborActNotify: EntProtocolAdapter(MsgMaxType.MAX_TYPE, MsgMinType.TYPE_FIVE) {
        var type: Uint32 = Uint32(0)
        var priority: Uint32 = Uint32(0)
        var mobText: String? = null
        var pcText: String? = null
        var infos: List<Map<String, String>>? = null
        var extendInfo: MutableMap<String, String> = hashMapOf()

        override fun toString(): String {
            return "PNeighborActNotify(type=$type, priority=$priority, mobText=$mobText, pcText=$pcText, infos=$infos, extendInfo=$extendInfo)"
        }

        /**
         * Reads type, priority, mobText, pcText, a list of string maps and then extendInfo, in
         * that order, which must match the sender's layout.
         */
        public override fun unString(bs: ByteString?) {
            val up = Unpack(bs!!.getBytes())
            type = up.popUint32()
            priority = up.popUint32()
            mobText = up.popString()
            pcText = up.popString()
            // Each decode fills a fresh list and then assigns it to infos.
            val infoList = ArrayList<Map<String, String>>()
            UnmarshalContainer.unmarshalColMapStringString(up, infoList)
            infos = infoList
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
        }
    }
}
