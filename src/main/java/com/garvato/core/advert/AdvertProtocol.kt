/*
 * Defines the advert broadcast message, identified by max type 7600 and min type 1001, and
 * registers it with the shared protocol mapper. Decoding reads the payload in a fixed order: four
 * strings (biz, rspJson, pushType, os), then a 64-bit sid, then a string-to-string map. The field
 * order in unString must match the order the sender writes, or later fields decode from the wrong
 * bytes.
 */
package com.garvato.core.advert

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.EntProtocolAdapter

object AdvertProtocol {

    fun registerProtos(){
        ProtosMapper.registerProtocols(
            PAdvertBC::class.java
        )
    }

    object MsgMaxType {
        val value = Uint32(7600)
    }

    object MsgMinType {
        val value = Uint32(1001)
    }

    class PAdvertBC : EntProtocolAdapter(
        MsgMaxType.value,
        MsgMinType.value
    ) {
        var biz = ""
        var rspJson = ""
        var pushType = ""
        var os = ""
        var sid = Uint64(0)
        var extendInfo: Map<String, String> = HashMap()

        override fun unString(ebs: ByteString?) {
            // The non-null assertion throws a NullPointerException if no payload bytes are
            // supplied.
            val unpack = Unpack(ebs!!.bytes)
            biz = unpack.popString()
            rspJson = unpack.popString()
            pushType = unpack.popString()
            os = unpack.popString()
            sid = unpack.popUint64()
            // The trailing map is read into extendInfo, which starts as an empty HashMap.
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String {
            return "PAdvertBC(biz='$biz', rspJson='$rspJson', pushType='$pushType', os='$os', sid=$sid, extendInfo=$extendInfo)"
        }
    }
}
