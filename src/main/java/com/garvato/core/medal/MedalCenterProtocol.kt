/*
 * Defines the medal info request and response messages, which share one max type and are told
 * apart by min types 0x0003 and 0x0004. The request only marshals and the response only
 * unmarshals, and each leaves the other direction's method empty. registerProtocols hands both
 * classes to ProtosMapper.
 */
package com.garvato.core.medal

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.IEntProtocol

class MedalCenterProtocol {
    object MsgMinType {
        private val REQ_TYPE = Uint32(0x0003)
        val reqType: Uint32
            get() = REQ_TYPE
        private val RSP_TYPE = Uint32(0x0004)
        val rspType: Uint32
            get() = RSP_TYPE
    }

    object MsgMaxType {
        private val MAX_TYPE = Uint32(0x26A4)
        val maxType: Uint32
            get() = MAX_TYPE
    }

    class PersonMedalInfoReq : IEntProtocol {
        var uid: Uint64 = Uint64(0)
        var type: String = ""
        var extras: MutableMap<String, String> = HashMap()

        override fun getMaxType(): Uint32 = MsgMaxType.maxType

        override fun getMinType(): Uint32 = MsgMinType.reqType

        override fun unString(data: ByteString?) {}

        /**
         * Writes uid, then type, then extras as a string map into the caller's ByteString; a null
         * data discards the packed bytes.
         */
        override fun toString(data: ByteString?) {
            val pack = Pack()
            pack.pushUint64(uid)
            pack.pushString(type)
            MarshalContainer.marshalStringMap(pack, extras)
            data?.setBytes(pack.toBytes())
        }
    }

    class PersonMedalInfoRsp : IEntProtocol {
        /**
         * Stays null until unString runs.
         */
        var resultCode: Uint32? = null
        var info: String? = null
        var medalInfo: String? = null
        var extras: MutableMap<String, String?> = HashMap()

        override fun getMaxType(): Uint32 = MsgMaxType.maxType

        override fun getMinType(): Uint32 = MsgMinType.rspType

        override fun toString(data: ByteString?) {}

        /**
         * Reads resultCode, info, medalInfo and extras in that fixed order, which must mirror the
         * sender's layout or every later field is misread; a null data passes null to Unpack.
         */
        override fun unString(data: ByteString?) {
            val unpack = Unpack(data?.getBytes())
            resultCode = unpack.popUint32()
            info = unpack.popString()
            medalInfo = unpack.popString()
            UnmarshalContainer.unmarshalStringMap(unpack, extras)
        }
    }

    companion object {
        fun registerProtocols() {
            ProtosMapper.registerProtocols(PersonMedalInfoReq::class.java, PersonMedalInfoRsp::class.java)
        }
    }
}
