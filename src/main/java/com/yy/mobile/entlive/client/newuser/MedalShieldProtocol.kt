/*
 * Defines the request and response pair for the medal shield config query. Both share max type
 * 9892 and differ in min type 1 and 2, and ProtosMapper registers the pair. The request marshals a
 * string map of params. The response unpacks the result code, an error message, the new-user flag
 * and a list of per-business end times into configMap, which MedalShieldManager then copies.
 */
package com.yy.mobile.entlive.client.newuser

import com.yy.mobile.util.StringUtils
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.EntProtocolAdapter

object MedalShieldProtocol {

    object MsgMaxType {
        val maxType = Uint32(9892)
    }

    object MsgMinType {

        val reqType = Uint32(1)

        val rspType = Uint32(2)

    }

    fun registerProtocols() {
        ProtosMapper.registerProtocols(QueryMedalShieldConfigReq::class.java, QueryMedalShieldConfigRsp::class.java)
    }

    class QueryMedalShieldConfigReq : EntProtocolAdapter(MsgMaxType.maxType, MsgMinType.reqType) {
        /**
         * Empty by default; it is marshalled as a string-to-string map.
         */
        var params: Map<String, String> = HashMap()

        override fun toString(bs: ByteString) {
            val pack = Pack()
            MarshalContainer.marshalMapStringString(pack, params)
            bs.setBytes(pack.toBytes())
        }
    }

    class QueryMedalShieldConfigRsp : EntProtocolAdapter(MsgMaxType.maxType, MsgMinType.rspType) {
        var result: Uint32? = null
        var errMsg: String? = null
        var isNewUser: Boolean = false
        var configMap: HashMap<String, Long> = HashMap()

        override fun toString(): String {
            return "QueryMedalShieldConfigRsp(result=$result, errMsg=$errMsg, isNewUser=$isNewUser, configMap=$configMap)"
        }

        /**
         * Fields must be popped in wire order: result, error message, a uint32 flag where only 1
         * means new user, then a list of maps each holding bizId and endTime.
         */
        override fun unString(bs: ByteString) {
            val unpack = Unpack(bs.getBytes())
            result = unpack.popUint32()
            errMsg = unpack.popString()
            val l = unpack.popUint32()
            isNewUser = l != null && l.toInt() == 1
            val list = mutableListOf<Map<String, String>>()
            UnmarshalContainer.unmarshalColMapStringString(unpack, list)
            for (item in list) {
                // An item without bizId is stored under the fallback key, and an unparsable
                // endTime becomes 0. When a bizId repeats, the later entry overwrites the earlier
                // one.
                val key = item["bizId"] ?: ""
                val value = StringUtils.safeParseLong(item["endTime"], 0L)
                configMap[key] = value
            }
        }
    }
}
