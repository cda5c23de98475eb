/*
 * Carries a failure code and an optional message, with -301 kept as ERROR_CODE.
 */
package com.yy.mobile.sdkwrapper.login.event

class BDPassLoginFailedEventArgs(var code: Int, var msg: String? = null)
{
    companion object
    {
        const val ERROR_CODE = -301
    }
}
