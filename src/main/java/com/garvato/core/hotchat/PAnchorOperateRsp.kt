/*
 * An anchor operation response decoded from bytes in a fixed field order. It also has a helper
 * that prefers a server-sent error message from the extras map.
 */
package com.garvato.core.hotchat

import android.text.TextUtils

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.EntProtocolAdapter

class PAnchorOperateRsp : EntProtocolAdapter(serviceId, anchorOperateRspUri) {
    var result: Uint32? = null
    var type: Uint32? = null
    var anchorId: Uint64? = null
    var topCid: Uint32? = null
    var subCid: Uint32? = null
    val extendInfo = mutableMapOf<String, String>()

    override fun toString(): String {
        return "PAnchorOperateRsp(result=$result, type=$type, anchorId=$anchorId, topCid=$topCid, subCid=$subCid, extendInfo=$extendInfo)"
    }

    /**
     * Pops result, type, anchorId, topCid, subCid and then the map. Reordering these reads would
     * put values in the wrong fields, and a null ByteString throws at the !! check.
     */
    override fun unString(bs: ByteString?) {
        val unpack = Unpack(bs!!.getBytes())
        result = unpack.popUint32()
        type = unpack.popUint32()
        anchorId = unpack.popUint64()
        topCid = unpack.popUint32()
        subCid = unpack.popUint32()
        // Fills the existing extendInfo map, which starts empty.
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }

    /**
     * With errMsg absent or empty, getErrMsgOrDefault("failed") returns "failed"; with errMsg
     * "busy" it returns "busy".
     */
    fun getErrMsgOrDefault(defaultMsg: String = ""): String {
        var result = defaultMsg
        val errorMsg = extendInfo["errMsg"]
        if (!TextUtils.isEmpty(errorMsg)) {
            result = errorMsg!!
        }
        return result
    }
}
