/*
 * Routed entry point that opens a login prompt. It uses the incoming bundle, or an empty one if
 * none was given, and then picks a style. An explicit key_of_login_style goes straight to the
 * prompt core. Without one, saved accounts choose the account dialog, a one-key token chooses the
 * one-key dialog, and with neither it navigates to /Login/Main. Nothing happens when context is
 * null or no ILoginPromptCore is registered.
 */
package com.yy.mobile.login.service

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.facade.service.BusinessService
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.login.ILoginPromptCore
import com.yy.mobile.plugin.ycloud.login.OneKeyCore
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

@RouteDoc(
    desc = "登录弹窗路由跳转",
    eg = "garvato://Login/dialog",
    minVer = "7.12.0"
)
class LoginDialogService : BusinessService {

    companion object {
        const val TAG = "LoginDialogService"
    }

    /**
     * Holds key_of_login_request_code from the latest run call and is overwritten on each call. It
     * is empty when the bundle lacks that key.
     */
    var requestCode = ""

    override fun run(uri: Uri?, context: Context?, bundle: Bundle?) {
        var newBundle = bundle ?: Bundle()
        MLog.info(TAG, "newBundle:$newBundle")
        if (context != null && CoreFactory.getCore(ILoginPromptCore::class.java) != null) {
            requestCode =
                newBundle.getString("key_of_login_request_code", "")
            val accountCore = CoreFactory.getCore(ILoginCore::class.java)
            val accountInfo = accountCore.accountInfos
            val oneKeyCore = CoreFactory.getCore(OneKeyCore::class.java)
            val isOneKey = !TextUtils.isEmpty(oneKeyCore.getOneKeyToken())
            val hasAccount = accountInfo != null && accountInfo.size > 0
            var loginStyle =
                newBundle.getString("key_of_login_style", "")
            if (TextUtils.isEmpty(loginStyle)) {
                // Saved accounts take priority, so when there are both accounts and a one-key
                // token, the account dialog is shown.
                if (hasAccount) {
                    newBundle.putString(
                        "key_of_login_style", LoginStyle.DIALOG_ACCOUNT.type
                    )
                    // 账号登录弹窗
                    CoreFactory.getCore(ILoginPromptCore::class.java)
                        .showLoginPromptWithExtras(context as Activity, newBundle)
                } else if (isOneKey) {
                    newBundle.putString(
                        "key_of_login_style", LoginStyle.DIALOG_ONEKEY.type
                    )
                    // 一键登录弹窗
                    CoreFactory.getCore(ILoginPromptCore::class.java)
                        .showLoginPromptWithExtras(context as Activity, newBundle)
                } else {
                    //登录页面
                    ARouter.getInstance()
                        .build("/Login/Main")
                        .with(bundle)
                        .navigation(context)
                }
            } else {
                // A style supplied by the caller is passed to the prompt core unchanged.
                CoreFactory.getCore(ILoginPromptCore::class.java)
                    .showLoginPromptWithExtras(context as Activity, newBundle)
            }
            // loginStyle holds the value read before the defaults were written. So this log shows
            // an empty style whenever the service chose the style itself.
            MLog.info(TAG, "showLoginDialog mRequestCode:$requestCode haveAccount:$hasAccount isOneKey:$isOneKey loginStyle:$loginStyle")
        }
    }

    override fun init(context: Context?) {

    }

}
