/*
 * Defines the activity sign-up notice message, keyed by max type 9899 and min type 10. It also
 * registers the notice class with ProtosMapper, so incoming bytes of that type can be decoded into
 * it.
 */
package com.garvato.core.liveActive

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.EntProtocolAdapter

class LiveActiveProtocol {
    companion object {
        fun registerProtocols() {
            ProtosMapper.registerProtocols(
                PActivityComSignupNotice::class.java
            )
        }
    }

    object MsgMaxType {
        val value: Uint32 = Uint32(9899)
    }

    object MsgMinType {
        val value: Uint32 = Uint32(10)
    }

    class PActivityComSignupNotice :
        EntProtocolAdapter(MsgMaxType.value, MsgMinType.value) {
        var channelInfoStr = ""
        var actOpen: Uint32 = Uint32(0)
        var intInfo = mutableMapOf<String, Uint32>()
        var urlMap = mutableMapOf<String, String>()
        var data = mutableMapOf<String, String>()

        /**
         * This text is what LiveActiveCoreImpl.onProtocolSuccess logs for this notice.
         */
        override fun toString(): String {
            return "PActivityComSignupNotice(sChannelInfoStr='$channelInfoStr', isActOpen='$actOpen', mIntInfo=$intInfo, mUrlMap=$urlMap, mData=$data)"
        }

        /**
         * Reads fields in a fixed order: a string, a uint32, then three string-keyed maps.
         * Changing the order misreads every field after it. The maps are filled into the existing
         * instances.
         */
        override fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            channelInfoStr = unpack.popString()
            actOpen = unpack.popUint32()
            UnmarshalContainer.unmarshalMapStringUint32(unpack, intInfo)
            UnmarshalContainer.unmarshalMapStringString(unpack, urlMap)
            UnmarshalContainer.unmarshalMapStringString(unpack, data)
        }
    }
}
