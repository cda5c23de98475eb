/*
 * Decodes a binary send response into a status code, message, BarrageInfo list and extension
 * string map. Unlike QueryDmPriInfoRsp, it does not copy any ban fields onto the entries.
 */
package com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.EntProtocolAdapter

class SendDanmuRsp : EntProtocolAdapter(DanmuProtocol.SERVICE_ID, DanmuProtocol.DM_URI_4){
    var code:Uint32 = Uint32(0)
    var msg:String = ""
    var barrageInfoList:MutableList<BarrageInfo> = mutableListOf()
    var extend:MutableMap<String,String> = mutableMapOf()

    override fun toString(): String {
        return "SendDanmuRsp(code=$code, msg='$msg', barrageInfoList=$barrageInfoList, extend=$extend)"
    }

    /**
     * Reads run in the wire order code, msg, list, map. The existing list and map are passed in to
     * be filled, and a reordered read misaligns every later field.
     */
    override fun unString(bs: ByteString) {
        val up = Unpack(bs.bytes)
        code = up.popUint32()
        msg = up.popString()
        UnmarshalContainer.unmarshalList(up, barrageInfoList, BarrageInfo::class.java)
        UnmarshalContainer.unmarshalStringMap(up, extend)
    }
}
