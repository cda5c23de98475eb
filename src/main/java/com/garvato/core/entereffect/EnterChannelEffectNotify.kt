/*
 * Decodes a server broadcast into a list of UserShowDataMob entries followed by a string map.
 * unString lets the base adapter read first, then reads the list and then the map from the same
 * Unpack, so the fields must stay in this order to match the wire layout.
 */
package com.garvato.core.entereffect

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.EntProtocolAdapter

class EnterChannelEffectNotify : EntProtocolAdapter(uri, type) {

    companion object {
        const val TAG = "EnterChannelEffectNotify"
        /**
         * Same value as the request URI in EnterChannelReqKt; the type 1 below is what separates
         * this notify from the request's type 3.
         */
        val uri = Uint32(0x229a)
        val type = Uint32(1)
        val subtypeA = Uint32(1)
        val subtypeB = Uint32(2)
        val subtypeC = Uint32(3)
        val subtypeD = Uint32(4)
        val subtypeE = Uint32(5)
        val subtypeF = Uint32(6)
        val subtypeG = Uint32(7)
        val subtypeH = Uint32(8)
        val limit = Uint32(0x64)
        val mask = Uint32(0xff)

        /**
         * Key of the bizData entry that carries the user's display extras ("nickExt"): the horse
         * entry (subtypeE), the one entry whose map holds nickExt (see UserShowDataMob.unmarshall).
         */
        @JvmStatic
        fun getUserInfoKey(): Uint32 = subtypeE
    }

    val extend: MutableMap<String, String> = mutableMapOf()

    /**
     * Filled by unString and searched by the core for the logged-in user's entry.
     */
    val dataList: MutableList<UserShowDataMob> = ArrayList()

    override fun unString(bs: ByteString?) {
        super.unString(bs)
        val unpack = Unpack(bs?.getBytes())

        UnmarshalContainer.unmarshalList(unpack, dataList, UserShowDataMob::class.java)

        UnmarshalContainer.unmarshalStringMap(unpack, extend)
    }

    override fun toString(): String {
        return "EnterChannelEffectNotify(extend=$extend, dataList=$dataList)"
    }
}
