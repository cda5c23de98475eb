/*
 * Builds the outgoing danmu request from two unsigned IDs, the text content and an extension map,
 * and serializes them into a ByteString.
 */
package com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.ent.protos.EntProtocolAdapter

class SendDanmuReq : EntProtocolAdapter(DanmuProtocol.SERVICE_ID, DanmuProtocol.SEND_DANMU_RSP_URI){
    var barrageId:Uint32 = Uint32(0)
    var priId:Uint32 = Uint32(0)
    var content:String = ""
    var extend:MutableMap<String,String> = mutableMapOf()

    /**
     * The push order barrageId, priId, content, then extend must match the order in which the
     * receiver pops. The packed bytes are handed to bs through setBytes.
     */
    override fun toString(bs: ByteString) {
        val pack = Pack()
        pack.pushUint32(barrageId)
        pack.pushUint32(priId)
        pack.pushString(content)
        MarshalContainer.marshalStringMap(pack, extend)
        bs.setBytes(pack.toBytes())
    }

    override fun toString(): String {
        return "SendDanmuReq(barrageId=$barrageId, priId=$priId, content='$content', extend=$extend)"
    }

}
