/*
 * Decodes a binary response into a status code, message, flag, BarrageInfo list, default URL and
 * string map, then copies the map's ban status and tip onto every list entry.
 */
package com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.EntProtocolAdapter

class QueryDmPriInfoRsp : EntProtocolAdapter(DanmuProtocol.SERVICE_ID, DanmuProtocol.SEND_DANMU_URI){
    var code:Uint32 = Uint32(0)
    var msg:String = ""
    var flag:Uint32 = Uint32(0)
    var barrageInfoList:MutableList<BarrageInfo> = mutableListOf()
    var defaultUrl:String = ""
    var extend:MutableMap<String,String> = mutableMapOf()

    override fun toString(): String {
        return "QueryDmPriInfoRsp(code=$code, msg='$msg', flag=$flag, barrageInfoList=$barrageInfoList, defaultUrl='$defaultUrl', extend=$extend)"
    }


    /**
     * Fields are popped in a fixed wire order, and reading one out of order shifts every later
     * field. A missing ban key leaves that entry's field null.
     */
    override fun unString(bs: ByteString) {
        val up = Unpack(bs.bytes)
        code = up.popUint32()
        msg = up.popString()
        flag = up.popUint32()
        UnmarshalContainer.unmarshalList(up, barrageInfoList, BarrageInfo::class.java)
        defaultUrl = up.popString()
        UnmarshalContainer.unmarshalStringMap(up, extend)
        barrageInfoList.forEach {
            it.sidBanStatus = extend["sidBanStatus"]
            it.sidBanTips = extend["sidBanTips"]
        }
    }

    /**
     * Only extend changes here; list entries keep the values that unString copied earlier.
     */
    fun putBanDefaults() {
        extend["sidBanStatus"] = "1"
        extend["sidBanTips"] = "当前直播间弹幕禁言中"
    }
}
