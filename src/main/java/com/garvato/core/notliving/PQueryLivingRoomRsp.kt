/*
 * Decodes the reply to PQueryLivingRoomReq, which reports the same max type with
 * MsgMinType.responseType. unString reads fields from the bytes in a fixed order: code, total, a
 * list of string maps into records, then one string map into extras. toString writes nothing, so
 * this class only reads incoming bytes.
 */
package com.garvato.core.notliving

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.IEntProtocol

class PQueryLivingRoomRsp : IEntProtocol {

    var code = Uint32(0)
    var total = Uint32(0)

    var records: List<HashMap<String, String>> = ArrayList()

    var extras: MutableMap<String, String> = HashMap()

    override fun getMaxType(): Uint32 {
        return maxType
    }

    override fun getMinType(): Uint32 {
        return minType
    }

    override fun unString(bs: ByteString) {
        val unpack = Unpack(bs.getBytes())
        code = unpack.popUint32()
        total = unpack.popUint32()
        // These calls' results are not assigned, so they fill records and extras in place. Both
        // fields must keep the mutable ArrayList and HashMap they start with.
        UnmarshalContainer.unmarshalStringMapList(unpack, records)
        UnmarshalContainer.unmarshalStringMap(unpack, extras)
    }

    override fun toString(bs: ByteString) {
    }

    companion object {

        val maxType: Uint32

        val minType: Uint32

        init {
            maxType = MsgMaxType.maxType
            minType = MsgMinType.responseType
        }
    }
}
