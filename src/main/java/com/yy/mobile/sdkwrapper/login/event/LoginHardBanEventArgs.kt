/*
 * Carries a code and an optional message, with 1000087 as ERROR_CODE.
 */
package com.yy.mobile.sdkwrapper.login.event

class LoginHardBanEventArgs(var code: Int, var msg: String? = null)
{
    companion object
    {
        const val ERROR_CODE = 1000087
    }
}
