/*
 * Clears the third-party binding from the logged-in account when a web page calls the
 * "thirdUnbindMobileSuccess" method of the "ui" module. invoke hands off to
 * clearThirdPartyBinding. That method copies the current account with no third-party type and an
 * empty token. It stores the copy as the last-login account through ILoginCore, then dispatches it
 * to YCloudStore as the current account.
 */
package com.yy.mobile.webviewbiz.method.ui

import com.duowan.mobile.jsannotation.JsMethod
import com.yy.mobile.bizmodel.login.Account
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.model.action.UpdateCurrentAccountAction
import com.yy.mobile.model.store.YCloudStore
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.auth.AccountConverter

/**
 * 通知解绑手机成功
 */
class OnUnbindThirdSuccess {
    companion object {
        const val logTag = "OnUnbindThirdSuccess"
        const val description = "通知解绑手机成功"
    }

    /**
     * 清除第三方绑定信息
     */
    private fun clearThirdPartyBinding() {
        val account = LoginUtil.getCurrentAccount()
        // With no logged-in account there is nothing to clear, so the method logs and returns
        // without touching the login core or the store.
        if (account == null) {
            MLog.error(logTag, "OnUnbindThirdSuccess, but getCurrentAccount returns null.")
            return
        }

        MLog.info(logTag, "CurrentAccount is: $account")

        // The Builder copy keeps every other account field and resets only the third-party type
        // and token.
        val tempAccount = Account.Builder(account).setThirdPartyType(ThirdType.None).setThirdPartyToken("").build()

        val loginCore = CoreFactory.getCore(ILoginCore::class.java)
        // When ILoginCore is unavailable, the persisted last-login record is skipped, but the
        // store update below still runs.
        if (loginCore != null) {
            loginCore.setLastLoginAccount(AccountConverter.toLastLoginAccountInfo(tempAccount))
        }
        YCloudStore.INSTANCE.dispatch(UpdateCurrentAccountAction(tempAccount))
    }

    @JsMethod(
        description = description,
        methodName = "thirdUnbindMobileSuccess",
        module = "ui"
    )
    operator fun invoke() {
        clearThirdPartyBinding()
    }

}
