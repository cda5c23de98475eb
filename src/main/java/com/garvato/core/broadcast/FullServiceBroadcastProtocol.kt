/*
 * Defines the wire messages for the full-service broadcast: a query request that is packed into
 * bytes, and a response and a notify that are unpacked from bytes. All three share max type 2013
 * and take min types 201, 202 and 203, so each class is told apart by its min type. registerProtos
 * passes the three classes to ProtosMapper.registerProtocols. The order in which fields are pushed
 * or popped must match the byte layout on the other side exactly, or every later field is read
 * from the wrong offset.
 */
package com.garvato.core.broadcast

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.EntProtocolAdapter

/**
 * 全服播报协议
 */
object FullServiceBroadcastProtocol {
    fun registerProtos() {
        ProtosMapper.registerProtocols(
                QueryUserGroupsReq::class.java,
                QueryUserGroupsRsp::class.java,
                PReSubscribeUserGroupNotify::class.java)
    }

    object MsgMaxType {
        val type: Uint32 =
                Uint32(2013)
    }

    object MsgMinType {
        val firstType: Uint32 =
                Uint32(201)
        val secondType: Uint32 =
                Uint32(202)
        val thirdType: Uint32 =
                Uint32(203)
    }

    class QueryUserGroupsReq : EntProtocolAdapter(MsgMaxType.type, MsgMinType.firstType) {
        var templateId: Uint32 = Uint32(0)
        var extendInfo: MutableMap<String, String> = HashMap()

        /**
         * Packs templateId first, then the extendInfo string map. When bs is null the bytes are
         * still built but then thrown away, so nothing is written.
         */
        override fun toString(bs: ByteString?) {
            val pk = Pack()
            pk.push(templateId)
            MarshalContainer.marshalMapStringString(pk, this.extendInfo)
            if (null != bs) {
                bs.setBytes(pk.toBytes())
            }
        }

        override fun toString(): String {
            return "QueryUserGroupsReq {" +
                    " templateId = " + templateId +
                    " extendInfo = " + extendInfo + '}'
        }
    }

    class QueryUserGroupsRsp : EntProtocolAdapter(MsgMaxType.type, MsgMinType.secondType) {
        var result: Uint32 = Uint32(0)
        var userGroups: List<Uint64> = ArrayList()
        var extendInfo: MutableMap<String, String> = HashMap()

        override fun toString(): String {
            return "QueryUserGroupsReq {" +
                    " result = " + result +
                    " userGroups = " + userGroups +
                    " extendInfo = " + extendInfo + '}'
        }

        /**
         * Reads in a fixed order: result as a Uint32, then the Uint64 collection into userGroups,
         * then the string map into extendInfo. Swapping any two steps would misread the remaining
         * bytes.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.getBytes())
            result = unpack.popUint32()
            UnmarshalContainer.unmarshalCollectionUint64(unpack, this.userGroups)
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo)
        }
    }

    class PReSubscribeUserGroupNotify : EntProtocolAdapter(MsgMaxType.type, MsgMinType.thirdType) {
        var result: String? = ""
        var extendInfo: MutableMap<String, String> = HashMap()

        override fun toString(): String {
            return "PReSubscribeUserGroupNotify {" +
                    " result = " + result +
                    " extendInfo = " + extendInfo + '}'
        }

        /**
         * Pops the result string before the extension map. This order is part of the message
         * layout, so both steps must stay in this sequence.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.getBytes())
            result = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo)
        }

    }
}
