/*
 * Defines the messages for max type 9601. The online report request (min type 10) packs uid, uuid
 * and a string map. The server push (min type 9) unpacks tip, uuid and a string map. Each class
 * fills only one direction of serialization and leaves the other empty. Payload setters are
 * internal, so only code in this module assigns them. registerProtocols hands both classes to
 * ProtosMapper.
 */
package com.garvato.core.bigcustomer

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.IEntProtocol

class BigCustomerProtocol {
    internal object MsgMaxType {
        val value = Uint32(9601)
    }

    internal object MsgMinType {
        val reportType = Uint32(10)
        val pushType = Uint32(9)
    }


    class ReportBigCoustomerOnlineReq : IEntProtocol {
        var uid: Uint32
            internal set
        var extendInfo: MutableMap<String, String>
        var uuid: String
            internal set

        override//9601
        fun getMaxType(): Uint32? =
             MsgMaxType.value

        override//10
        fun getMinType(): Uint32? =
             MsgMinType.reportType

        init {
            this.extendInfo = HashMap()
            this.uid = Uint32(0)
            this.uuid = ""
        }

        /**
         * The byte layout is uid, uuid, then the map, in that order. uuid defaults to an empty
         * string and extendInfo to an empty map. Nothing is written out when os is null.
         */
        override fun toString(os: ByteString?) {
            val pk = Pack()
            pk.pushUint32(uid)
            pk.pushString(uuid)
            MarshalContainer.marshalMapStringString(pk, extendInfo)
            if (os != null) {
                os.setBytes(pk.toBytes())
            }
        }

        override fun unString(os: ByteString?) {

        }
    }

    class BigCoustomerPushRsp : IEntProtocol {
        var tip: String? = null
            internal set
        var uuid: String? = null
            internal set
        var extendInfo: MutableMap<String, String>
            internal set

        override//9601
        fun getMaxType(): Uint32? =
             MsgMaxType.value

        override//9
        fun getMinType(): Uint32? =
             MsgMinType.pushType

        init {
            this.tip = ""
            this.uuid = ""
            this.extendInfo = HashMap()
        }

        /**
         * Fields are popped in the order tip, uuid, map. The map entries are added into the map
         * created in init.
         */
        override fun unString(inputStream: ByteString?) {
            val unpack = Unpack(inputStream?.getBytes())
            this.tip = unpack.popString()
            this.uuid = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(os: ByteString?) {

        }
    }

    companion object {
        fun registerProtocols() {
            ProtosMapper.registerProtocols(
                ReportBigCoustomerOnlineReq::class.java,
                BigCoustomerPushRsp::class.java
            )
        }
    }

}
