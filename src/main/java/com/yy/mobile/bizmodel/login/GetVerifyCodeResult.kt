package com.yy.mobile.bizmodel.login

/**
 *  获取验证码时的回执
 *  @param [code] 返回码
 *  @param [msg] 消息
 */

data class GetVerifyCodeResult(
        var code: Int,
        var msg: String?,
        var smsLength: Int,
        var isCaptcha: Boolean = false // 是否需要验证码
)
