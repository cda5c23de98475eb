/*
 * Supplies the revenue SDK's IToken with the user's web token, read from AuthSDK on each
 * onUpdateToken call.
 */
package com.yy.mobile.pay

import com.yy.mobile.framework.revenuesdk.baseapi.IToken
import com.yy.udbauth.AuthSDK

/**
 * 充值中调用onUpdateToken获取用户token
 */
class PayTokenCallback : IToken {

    override fun onUpdateToken(): String {
        return AuthSDK.getWebToken()
    }
}
