/*
 * Maps core login error codes to user-facing toasts and routes login URIs to the login prompt
 * core, while the remaining ILoginUnionCore members return fixed values or do nothing.
 * isLoginError shows a toast and returns true for the banned, frozen and kick-off codes, and
 * returns false with no toast for any other code. handleLoginUri ignores its arguments and shows
 * the prompt on the current activity.
 */
package com.yy.mobile.ycloud.unionimpl.impl

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.factoryapi.ILoginUnionCore
import com.yy.mobile.login.ILoginPromptCore
import com.yy.mobile.login.utils.KickOffUtils
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.activity.YYActivityManager
import com.garvato.core.CoreError
import com.garvato.core.ICoreManagerBase
import com.garvato.core.moment.MomentInfo

class LoginUnionCoreImpl : DartsTransfer(), ILoginUnionCore {
    companion object {
        const val KICK_OFF_CODE = 1000004
        const val FROZEN_CODE = 1000086 //账号存在风险，已被冻结保护，请修改密码
        const val BANNED_CODE = 1000087 // 账号已被封禁，请联系在线客服
        const val FROZEN_MESSAGE = "账号存在风险，已被冻结保护，请修改密码"
        const val BANNED_MESSAGE = "账号已被封禁，请联系在线客服"
    }

    override fun isLoginError(error: CoreError): Boolean {
        // Kick-off reuses the frozen or banned text, chosen by whether the message carries a
        // risk-account code; e.g. code 1000004 without such a code toasts the banned message.
        when (error.code) {
            BANNED_CODE -> {
                // 账号已被封禁，请联系在线客服
                SingleToastUtil.showToast(BANNED_MESSAGE)
                return true
            }
            FROZEN_CODE -> {
                // 账号存在风险，已被冻结保护，请修改密码
                SingleToastUtil.showToast(FROZEN_MESSAGE)
                return true
            }
            KICK_OFF_CODE -> {
                SingleToastUtil.showToast(
                    if (KickOffUtils.containsRiskAccountCode(error.message)) FROZEN_MESSAGE
                    else BANNED_MESSAGE
                )
                return true
            }
            else -> {
            }
        }
        return false
    }

    override fun handleLoginUri(
        uri: Uri?,
        context: Context?,
        uriSearchParameterMap: Bundle?
    ) {
        // If no prompt core is registered the call does nothing; the uri, context and bundle are
        // never read.
        val loginPromptCore = ICoreManagerBase.getCore(ILoginPromptCore::class.java)
        if (null != loginPromptCore) {
            val activity = YYActivityManager.INSTANCE.currentActivity
            // currentActivity is passed on as it is, with no null check here.
            loginPromptCore.showLoginPrompt(activity)
        }
    }

    override fun shareMoment(act: Context, momentInfo: MomentInfo) {
    }

    override fun jumpToChannel(act: Context, ssid: Long, subId: Long) {
    }

    /**
     * Always reports not logged in, whatever the session state.
     */
    override fun isLoggedIn(): Boolean {
        return false
    }

    override fun jumpToProfile(context: Context, uid: Long, triggerSophon: Boolean) {
    }

    override fun openUserPage(context: Context, uid: Long, isFromRanks: Boolean) {
    }

    override fun getLoginActivityClass(): Class<out FragmentActivity>? {
        return null
    }

    override fun startLoginWithUrl(act: Context, tag: String) {
    }

    override fun getThirdTypeName(thirdType: ThirdType): String {
        // Same fixed key for every ThirdType, matching getThirdTypeKey.
        return "bdyy"
    }

    override fun convertToUid(uid: Long): Long {
        // Identity mapping: the uid comes back unchanged.
        return uid
    }

    override fun getThirdTypeKey(thirdType: ThirdType): String {
        return "bdyy"
    }

    override fun logout() {
    }

    override fun startThirdPartyLogin(context: Context, loginType: Int, thirdType: String) {
    }

    override fun getThirdTypeAppId(thirdType: ThirdType): String {
        return "YOUR_APP_ID"
    }
}
