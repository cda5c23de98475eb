/*
 * Carries a code and an optional message, and its ERROR_CODE is 1000088.
 */
package com.yy.mobile.sdkwrapper.login.event

class OneKeyLoginInterceptEventArgs(var code: Int, var msg: String? = null)
{
    companion object
    {
        const val ERROR_CODE = 1000088
    }
}
