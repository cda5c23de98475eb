/*
 * Request packet for sign-up, built on the service and sign-up request-type ids.
 * toString(ByteString) packs type and then extendInfo into the caller's ByteString, so both must
 * be set before it is marshalled.
 */
package com.garvato.core.arenapk

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.garvato.core.ent.protos.EntProtocolAdapter
import java.util.LinkedHashMap

class PkSignReq : EntProtocolAdapter(serviceId, signReqType) {
    /**
     * 业务类型
     */
    var type: Int? = null


    /**
     * 对应不同报名类型的报名信息扩展
     */
    val extendInfo: Map<String, String> = LinkedHashMap()

    /**
     * type!! throws NullPointerException if type was never set.
     */
    override fun toString(`val`: ByteString?) {
        super.toString(`val`)
        val pack = Pack()

        pack.push(type!!)
        MarshalContainer.marshalStringMap(pack, extendInfo)
        `val`?.setBytes(pack.toBytes())
    }

    override fun toString(): String {
        return "PkSignReq(type=$type, extendInfo=$extendInfo)"
    }


}
