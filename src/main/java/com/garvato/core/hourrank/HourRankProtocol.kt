/*
 * Defines the hour-rank broadcast message and how it is decoded from the wire. register adds
 * HourRankEffectBC to ProtosMapper, and the max/min type pair identifies the message.
 */
package com.garvato.core.hourrank

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.EntProtocolAdapter

class HourRankProtocol {

    companion object {
        fun register() {
            ProtosMapper.registerProtocols(HourRankEffectBC::class.java)
        }
    }

    object MsgMaxType {
        val value = Uint32(0x2638)
    }

    object MsgMinType {
        val value = Uint32(0x7)
    }

    /**
     * 小时榜广播
     */
    class HourRankEffectBC : EntProtocolAdapter(MsgMaxType.value, MsgMinType.value) {
        var url = ""
        var playedTimes = Uint32(0)
        var extend = mutableMapOf<String, String>()

        /**
         * Fields are popped in wire order: url, playedTimes, then the string map, and reordering
         * would misread the payload. A null ByteString leaves the default values in place.
         */
        override fun unString(bs: ByteString?) {
            super.unString(bs)
            bs?.also { byteString ->
                Unpack(byteString.bytes).also {
                    url = it.popString()
                    playedTimes = it.popUint32()
                    // Decoded entries are added into the existing extend map instead of replacing
                    // it.
                    UnmarshalContainer.unmarshalMapStringString(it, extend)
                }
            }
        }

        override fun toString(): String {
            return "HourRankEffectBC(url='$url', playedTimes=$playedTimes, extend=$extend)"
        }
    }
}
