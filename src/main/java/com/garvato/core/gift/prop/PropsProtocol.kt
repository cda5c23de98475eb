/*
 * Holds the service and URI numbers for the props query and registers its request and response
 * classes with ProtosMapper. PropsCoreImpl calls registerProtocols in its init.
 */
package com.garvato.core.gift.prop

import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.ent.ProtosMapper

class PropsProtocol {
    companion object {
        val serviceId = Uint32(5500)
        val requestUri = Uint32(1)
        val responseUri = Uint32(2)

        fun registerProtocols() {
            ProtosMapper.registerProtocols(QueryPropsInfoReq::class.java, QueryPropsInfoRsp::class.java)
        }
    }
}
