/*
 * Adapts union login requests to ILoginCore. bindLogin marks the login type as third party, then
 * logs in with the given open id and access token. It translates the ILoginCore result into
 * AuthCallBack calls.
 */
package com.yy.mobile.ycloud.unionimpl.u2yimpl

import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.LoginType
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.internal.union2yy.AuthCallBack
import com.yy.mobile.internal.union2yy.Union2YYLoginAction
import com.yy.mobile.util.AutoFollowHelper
import com.garvato.core.ICoreManagerBase
import com.yy.udbauth.AuthSDK

class Union2YYLoginImpl : Union2YYLoginAction {
    override fun bindLogin(openId: String, accessToken: String, authCallBack: AuthCallBack) {
        AutoFollowHelper.Instance.updateLoginType(LoginType.ThirParty)
        ICoreManagerBase.getCore(ILoginCore::class.java).loginWithThirdAccountCallback(openId, accessToken, ThirdType.None, callbackAdapt(authCallBack))
    }

    override fun logout() {
        ICoreManagerBase.getCore(ILoginCore::class.java).logout()
    }

    private fun callbackAdapt(back: AuthCallBack): ILoginCore.LoginAuthCallback {
        return object : ILoginCore.LoginAuthCallback {
            override fun onFailure(str: String?, i: Int) {
                // A null message becomes an empty string, and the integer code is not forwarded.
                back.onFailed(str ?: "")
            }

            override fun onSuccess(uid: Long) {
                // The web token is read only after login succeeds and is passed on as the ticket.
                val ticket = AuthSDK.getWebToken()
                back.onSuccess(uid, ticket, false)
            }
        }
    }

}
