/*
 * Holds the min types that PQueryLivingRoomReq and PQueryLivingRoomRsp pair with MsgMaxType.
 */
package com.garvato.core.notliving

import com.yy.mobile.yyprotocol.core.Uint32

/**
 * 消息号最小类型
 */
object MsgMinType {
    /**
     * 请求及响应的最小类型
     */
    val requestType = Uint32(179)
    val responseType = Uint32(180)

}
