/*
 * Decodes the reply to a user operation and offers a helper for its error text. unString reads the
 * result, type, uid and channel ids in a fixed order, then extendInfo. getErrMsgOrDefault looks up
 * errMsg in that map, so it only gives server text after unString has run.
 */
package com.garvato.core.hotchat

import android.text.TextUtils
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.EntProtocolAdapter

/**
 * 用户操作应答
 */

class PUserOperateRsp : EntProtocolAdapter(serviceId, hotChatUri6) {

    var result: Uint32? = null //操作返回码
    var type: Uint32? = null//操作类型
    var uid: Uint64? = null//uid
    var topCid: Uint32? = null//顶级频道id
    var subCid: Uint32? = null//子频道id
    val extendInfo: MutableMap<String, String> = mutableMapOf()//扩展信息

    override fun toString(): String {
        return "PUserOperateRsp(result=$result, type=$type, uid=$uid, topCid=$topCid, subCid=$subCid, extendInfo=$extendInfo)"
    }

    override fun unString(bs: ByteString?) {
        val bytes = bs!!.getBytes()
        val data = Unpack(bytes)

        result = data.popUint32()
        type = data.popUint32()
        uid = data.popUint64()
        topCid = data.popUint32()
        subCid = data.popUint32()
        UnmarshalContainer.unmarshalMapStringString(data, extendInfo)
    }

    /**
     * 获取返回的跟随errmsg或者默认errmsg
     */
    fun getErrMsgOrDefault(defaultMsg: String = ""): String {
        // Returns defaultMsg when errMsg is missing or empty. For example, with no errMsg key and
        // a default of "failed", the result is "failed".
        val errMsg = extendInfo["errMsg"]
        return if (!TextUtils.isEmpty(errMsg)) errMsg!! else defaultMsg
    }
}
