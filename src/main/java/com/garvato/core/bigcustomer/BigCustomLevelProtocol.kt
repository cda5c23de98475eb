/*
 * Defines the wire messages for the title-power query under max type 9604. The request (min type
 * 1) packs uid and then a string map. The response (min type 2) unpacks uid, result and a string
 * map, in that order. Each class serializes in one direction only and leaves the other method
 * empty. registerProtocols hands both classes to ProtosMapper.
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

class BigCustomLevelProtocol {
    internal object MsgMaxType {
        val value = Uint32(9604)
    }

    internal object MsgMinType {
        val typeOne = Uint32(1)
        val typeTwo = Uint32(2)
    }


    class BigCustomLevelTitlePowerReq : IEntProtocol {

        /**
         * Defaults to 0 until the caller assigns the queried user.
         */
        var uid: Uint32

        override//9604
        fun getMaxType(): Uint32? =
             MsgMaxType.value

        override//1
        fun getMinType(): Uint32? =
             MsgMinType.typeOne

        var extendInfo: MutableMap<String, String>

        init {

            this.extendInfo = HashMap()
            this.uid = Uint32(0)

        }

        /**
         * The push order, uid and then the map, fixes the byte layout. When os is null, the packed
         * bytes are discarded.
         */
        override fun toString(os: ByteString?) {
            val pk = Pack()
            pk.pushUint32(uid)
            MarshalContainer.marshalMapStringString(pk, extendInfo)
            if (os != null) {
                os.setBytes(pk.toBytes())
            }
        }

        override fun unString(os: ByteString?) {

        }
    }

    class BigCustomLevelTitlePowerRsp : IEntProtocol {
        var uid: Uint32? = null
        var result: Uint32? = null
        val extendInfo: MutableMap<String, String>

        init {
            this.extendInfo = HashMap()
        }

        override//9604
        fun getMaxType(): Uint32? =
             MsgMaxType.value

        override//2
        fun getMinType(): Uint32? =
             MsgMinType.typeTwo

        /**
         * Values are popped in the order they were written: uid, result, then the map entries,
         * which are added into the extendInfo map created in init. A null input passes null to
         * Unpack.
         */
        override fun unString(inputStream: ByteString?) {
            val unpack = Unpack(inputStream?.getBytes())
            this.uid = unpack.popUint32()
            this.result = unpack.popUint32()
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(os: ByteString?) {

        }
    }

    companion object {
        fun registerProtocols() {
            ProtosMapper.registerProtocols(
                BigCustomLevelTitlePowerReq::class.java,
                BigCustomLevelTitlePowerRsp::class.java
            )
        }
    }

}
