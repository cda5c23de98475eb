/*
 * Carries a code and an optional message; its ERROR_CODE constant is 1000086.
 */
package com.yy.mobile.sdkwrapper.login.event

class LoginBanEventArgs(var code: Int, var msg: String? = null)
{
    companion object
    {
        const val ERROR_CODE = 1000086
    }
}
