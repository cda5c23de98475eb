/*
 * Event payload with an integer code, an optional message and INTERCEPT_CODE.
 */
package com.yy.mobile.sdkwrapper.login.event

class RegisterInterceptEventArgs(var code: Int, var msg: String? = null) {
    companion object {
        const val INTERCEPT_CODE = 1000085
    }
}
