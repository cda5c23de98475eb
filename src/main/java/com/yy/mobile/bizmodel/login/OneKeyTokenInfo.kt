package com.yy.mobile.bizmodel.login

/**
 *  一键登录的token信息
 */
data class OneKeyTokenInfo (
        var CUVersion : String? = "",
        var appid : String? = "",
        var oneKeySdkVersion : String? = "",
        var operator : String? = "",
        var token : String? = "",
        var code : String? = "",
        var errono : String? = ""
)
