/*
 * Answers login requests by showing a password login fragment and reports host login state from
 * LoginUtil. Open ID and token requests get empty strings. Instances come from the factory lambda
 * that register() hands to InternalApiBridge.
 */
package com.yy.union.demo.fakeimpl

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.LoginResultListener
import com.yy.mobile.internal.yy2union.OpenThirdPartyInfoCallback
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.unionimpl.ui.dialog.PasswordLoginFragment

class YY2UnionLoginActionImpl : YY2UnionLoginAction {

    override fun showLoginDialog(context: Context, listener: LoginResultListener) {
        SingleToastUtil.showToast("未登陆，请使用Acme登陆")
        // The context must be a FragmentActivity or the cast throws ClassCastException. This
        // method never calls the listener.
        PasswordLoginFragment().show((context as FragmentActivity).supportFragmentManager, "PasswordLoginFragment")
    }

    override fun showLoginDialog(context: Context, listener: LoginResultListener, extInfo: Map<String, String>) {
        PasswordLoginFragment().show((context as FragmentActivity).supportFragmentManager, "PasswordLoginFragment")
        MLog.info("PasswordLoginFragment","SOURCE = $extInfo")
    }

    override fun isHostLogined(): Boolean {
        return LoginUtil.isLogined()
    }

    override fun getOpenId(): String {
        return ""
    }

    override fun getOpenAccessToken(
        context: Context,
        callback: OpenThirdPartyInfoCallback,
        forceRefresh: Boolean
    ) {
        // Replies synchronously on the caller's thread with an empty string, whatever forceRefresh
        // is.
        callback.onResult("")
    }


    companion object {
        fun register(){
            InternalApiBridge.register(YY2UnionLoginAction::class.java) {
                YY2UnionLoginActionImpl()
            }
        }
    }
}
