/*
 * Response packet for the sign-up request. unString decodes a received ByteString into result,
 * type, message and extendInfo, and toString() prints those fields for logging.
 */
package com.garvato.core.arenapk

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.EntProtocolAdapter
import java.util.LinkedHashMap

class PkSignRsp : EntProtocolAdapter(serviceId, signRspType) {

    /**
     * 错误码
     */
    var result: Int? = null
    /**
     * 业务类型
     */
    var type: Int? = null
    /**
     * 错误码所对应抛出的信息
     */
    var message: String? = null

    val extendInfo: Map<String, String> = LinkedHashMap()

    override fun toString(): String {
        return "PkSignRsp(result=$result, type=$type, message=$message, extendInfo=$extendInfo)"
    }


    /**
     * Fields are popped in the fixed order result, type, message, then the string map, and this
     * order must match the sender's layout. extendInfo is handed to the unmarshaller to receive
     * the map entries.
     */
    override fun unString(`val`: ByteString?) {
        super.unString(`val`)
        val unpack = Unpack(`val`?.getBytes())
        result = unpack.popInt()
        type = unpack.popInt()
        message = unpack.popString()
        UnmarshalContainer.unmarshalStringMap(unpack, extendInfo)
    }
}
