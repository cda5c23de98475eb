/*
 * Defines the channel config request and response, sharing max type 2013 and told apart by min
 * types 1301 and 1302. registerProtocols hands both classes to ProtosMapper. The request marshals
 * only its extendInfo map; the response unpacks a result code, a collection of string maps and an
 * extendInfo map, and the core reads configList to rebuild its entries.
 */
package com.duowan.mobile.basemedia.channel.annualfestival

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.EntProtocolAdapter

class AnnualFestivalConfigProtocol {

    companion object {

        fun registerProtocols() {
            ProtosMapper.registerProtocols(
                PChannelConfigReq::class.java,
                PChannelConfigResp::class.java
            )
        }
    }

    object MsgMinType {

        val reqType = Uint32(1301)

        val respType = Uint32(1302)
    }

    object MsgMaxType {

        val maxType = Uint32(2013)
    }

    class PChannelConfigReq : EntProtocolAdapter(MsgMaxType.maxType, MsgMinType.reqType) {

        var extendInfo: Map<String, String> = HashMap()

        /**
         * The body holds only the extendInfo map, empty unless set by the caller.
         */
        override fun toString(bs: ByteString) {
            val p = Pack()
            MarshalContainer.marshalMapStringString(p, extendInfo)
            bs.setBytes(p.toBytes())
        }

        override fun toString(): String {
            return "PChannelConfigReq(extendInfo=$extendInfo)"
        }
    }

    class PChannelConfigResp : EntProtocolAdapter(MsgMaxType.maxType, MsgMinType.respType) {

        var result: Uint32 = Uint32(0)

        var configList: List<Map<String, String>> = ArrayList()

        var extendInfo: Map<String, String> = HashMap()

        /**
         * Fields are read in a fixed order that must match the sender: result, then the collection
         * of string maps into configList, then extendInfo.
         */
        override fun unString(bs: ByteString) {
            Unpack(bs.bytes).also {
                result = it.popUint32()
                UnmarshalContainer.unmarshalColMapStringString(it, configList)
                UnmarshalContainer.unmarshalMapStringString(it, extendInfo)
            }
        }

        override fun toString() =
            "PChannelConfigResp(result=$result, configList=$configList, extendInfo=$extendInfo)"
    }
}
