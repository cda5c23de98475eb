/*
 * Defines the request and response messages for fetching a year ceremony config, both under max
 * type 2013, with min type 1303 for the request and 1304 for the response. The request marshals
 * only its extendInfo string map. The response unpacks result, ceremonyId and extraId as unsigned
 * 32-bit values, followed by two string maps. registerProtocols registers both classes with
 * ProtosMapper, and YearCeremonyCoreImpl calls it before binding itself to the max type.
 */
package com.yy.mobile.plugin.livebasebiz.annualfestival

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.EntProtocolAdapter

class YearCeremonyProtocol {
    object MsgMaxType {
        val value: Uint32 = Uint32(2013)
    }

    object MsgMinType {
        val reqType: Uint32 = Uint32(1303)
        val rspType: Uint32 = Uint32(1304)
    }

    /**
     * The serialized body holds only the extendInfo map, which YearCeremonyCoreImpl leaves empty.
     */
    class PYearCeremonyConfigReq : EntProtocolAdapter(MsgMaxType.value, MsgMinType.reqType) {
        var extendInfo: MutableMap<String, String> = HashMap()
        override fun toString(bs: ByteString) {
            val pack: Pack = Pack()
            MarshalContainer.marshalMapStringString(pack, this.extendInfo)
            bs.setBytes(pack.toBytes())
        }

        override fun toString(): String {
            return "PYearCeremonyConfigReq(extendInfo=$extendInfo)"
        }

    }

    class PYearCeremonyConfigRsp : EntProtocolAdapter(MsgMaxType.value, MsgMinType.rspType) {
        var result: Uint32 = Uint32(0)
        var ceremonyId: Uint32 = Uint32(0)
        var extraId: Uint32 = Uint32(0)
        var templateElems: MutableMap<String, String> = HashMap()
        var extendInfo: MutableMap<String, String> = HashMap()

        override fun toString(): String {
            // ceremonyId and extraId are left out of this text.
            return "PYearCeremonyConfigRsp(result=$result, templateElems=$templateElems, extendInfo=$extendInfo)"
        }

        /**
         * Reads must follow this exact order: three uint32 values, then templateElems, then
         * extendInfo. The maps are filled in place, so unpacked entries are added to whatever the
         * maps already hold.
         */
        override fun unString(bs: ByteString) {
            val unpack: Unpack = Unpack(bs.getBytes())
            this.result = unpack.popUint32()
            this.ceremonyId = unpack.popUint32()
            this.extraId = unpack.popUint32()
            UnmarshalContainer.unmarshalMapStringString(unpack, this.templateElems)
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo)
        }

    }

    companion object {
        fun registerProtocols() {
            ProtosMapper.registerProtocols(PYearCeremonyConfigReq::class.java,
                PYearCeremonyConfigRsp::class.java)
        }
    }

}
