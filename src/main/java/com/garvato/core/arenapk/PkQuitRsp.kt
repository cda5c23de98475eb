/*
 * Decodes the server's reply to a quit request. unString pops result, type and message, then the
 * string map, in the order the sender wrote them. Every field is null until unString has run.
 */
package com.garvato.core.arenapk

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.EntProtocolAdapter

class PkQuitRsp : EntProtocolAdapter(serviceId, quitRspType) {

    private var result: Int? = null
    private var type: Int? = null
    private var message: String? = null
    private val extendInfo: MutableMap<String, String> = mutableMapOf()         // string-string

    fun setResult(result: Int?) {
        this.result = result
    }

    fun setType(type: Int?) {
        this.type = type
    }

    fun getMessage(): String? {
        return message
    }

    fun getResult(): Int? {
        return result
    }

    fun getType(): Int? {
        return type
    }

    override fun toString(): String {
        return "PkQuitRsp(result=$result, type=$type, message=$message, extendInfo=$extendInfo)"
    }

    /**
     * The pop order is fixed: moving any one of these calls would shift all later fields and
     * misread them.
     */
    override fun unString(byteString: ByteString?) {
        super.unString(byteString)
        Unpack(byteString?.getBytes()).also {
            result = it.popInt()
            type = it.popInt()
            message = it.popString()
            UnmarshalContainer.unmarshalMapStringString(it, extendInfo)

        }
    }

    fun setMessage(message: String?) {
        this.message = message
    }
}
