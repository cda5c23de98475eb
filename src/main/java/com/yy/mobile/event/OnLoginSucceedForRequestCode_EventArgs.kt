package com.yy.mobile.event

import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs

/**
 *
 * 描述:带入requestCode的登录成功通知
 */
@Deprecated(message = "IAuthClient_onLoginSucceed_EventArgs 成功事件会返回requestCode")
class OnLoginSucceedForRequestCode_EventArgs constructor(
    val authClientEventArgs: IAuthClient_onLoginSucceed_EventArgs,
    val requestCode: String
) {
}
