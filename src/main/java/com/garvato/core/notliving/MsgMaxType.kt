package com.garvato.core.notliving

import com.yy.mobile.yyprotocol.core.Uint32

/**
 * 消息号最大类型
 */
object MsgMaxType {

    /**
     * 消息号最大类型
     */
    val maxType = Uint32(7202)

}
