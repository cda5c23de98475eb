package com.garvato.core.liveActive.event

import com.yy.mobile.yyprotocol.core.Uint32

/**
 * 报名的响应
 * @property signupStatus 报名状态
 * @property signupTip 报名提示信息
 * @property stringExtras 自定义扩展字段
 * @property uint32Extras 自定义扩展字段
 * @property extraParams 额外参数
 */

class LiveActComSignupEvent {
    var signupStatus = 0
    var signupTip: String = ""
    /**
     * Null until set, so readers must handle null as well as an empty map.
     */
    var stringExtras: Map<String, String>? = null
    var uint32Extras: Map<String, Uint32>? = null
    var extraParams: Map<String, String>? = null
}
