package com.yy.mobile.sdkwrapper.login.event

import com.yy.udbauth.AuthEvent

/**
 * 一键登录时,账号检查返回
 */
class OnekeyAccountCheckEventArgs(var thirdPartyInfo: AuthEvent.ThirdPartyInfo)
{
}
