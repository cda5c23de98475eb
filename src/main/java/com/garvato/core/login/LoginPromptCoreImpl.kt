/*
 * Routes every login prompt request to the ILoginPromtUnionCore returned by
 * ICoreManagerBase.getCore, either as a dialog call (code, title, hideCloseBtn, checkLogined) or
 * as a Bundle of extras. Each public entry point first sets dialogTitle and then dispatches, so
 * sendABTestEvent reports the request code of the most recent prompt. Because every call uses ?.,
 * a null core makes the request a silent no-op after logging.
 */
package com.garvato.core.login

import android.app.Activity
import android.os.Bundle

import com.yy.mobile.factoryapi.ILoginPromtUnionCore
import com.yy.mobile.login.ILoginPromptCore
import com.yy.mobile.login.LoginEntranceType
import com.yy.mobile.login.ahead.LoginScene
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ICoreManagerBase

/**
 * 来自用户的登陆提示调用
 */
class LoginPromptCoreImpl : AbstractBaseCore(), ILoginPromptCore {
    /**
     * Request code of the last prompt shown; cleared to empty for title-only and unconditional
     * prompts, and read back by getDialogTitle and sendABTestEvent.
     */
    private var dialogTitle = ""

    override fun getDialogTitle(): String = dialogTitle

    companion object {
        const val TAG = "LoginPromptCoreImpl"
    }

    /**
     * 需要登陆dialog, 先判断是否已经登陆了
     *
     * @param activity 当前页面
     * @param code     请求码
     */
    override fun showLoginDialog(activity: Activity, code: String, entranceType: LoginEntranceType, hideCloseBtn: Boolean) {
        // entranceType is not used on this path; the code becomes the remembered title, and the
        // login check stays on.
        dialogTitle = code
        showLoginPrompt(activity, code, "", hideCloseBtn, true)
    }

    override fun showTitledLoginPrompt(activity: Activity, title: String) {
        // Cleared so a titled prompt does not report the code left over from an earlier prompt.
        dialogTitle = ""
        showLoginPrompt(activity, "", title, false, true)
    }

    override fun sendABTestEvent(loginBusinessType: Int, clickSuccess: Boolean) {
        ICoreManagerBase.getCore(ILoginPromtUnionCore::class.java)?.showToast(
            loginBusinessType,
            dialogTitle,
            clickSuccess
        )
    }

    /**
     * 需要登陆dialog, 先判断是否已经登陆了
     *
     * @param activity     当前页面
     * @param code         请求码
     * @param entranceType 登录入口类型
     */
    override fun showLoginDialog(activity: Activity, code: String, entranceType: LoginEntranceType) {
        val bundle = Bundle()
        // Only these five entrance types set a custom scene; any other type leaves the scene key
        // absent from the bundle.
        when (entranceType.type) {
            LoginEntranceType.LIVE_CHAT.type,
            LoginEntranceType.LIVE_FOLLOW.type,
            LoginEntranceType.LIVE_GIFT.type,
            LoginEntranceType.LIVE_ROOM_OTHER.type -> {
                bundle.putInt("key_of_login_custom_scene", LoginScene.LIVE_ROOM.type)
            }
            LoginEntranceType.LIVE_LIMIT.type -> {
                bundle.putInt("key_of_login_custom_scene", LoginScene.ANONYMOUS.type)
            }
        }
        // For example, LIVE_FOLLOW with code "" sends "follow_login_dialog_code", while LIVE_CHAT
        // with "" sends "" unchanged.
        bundle.putString(
            "key_of_login_request_code",
            if (code.isEmpty() && entranceType == LoginEntranceType.LIVE_FOLLOW) "follow_login_dialog_code" else code
        )
        // Going through showLoginPromptWithExtras rather than dispatchLogin makes dialogTitle pick
        // up the request code just written to the bundle.
        showLoginPromptWithExtras(activity, bundle)
    }

    private fun dispatchLogin(activity: Activity, bundle: Bundle?) {
        MLog.info(TAG, "bundle:" + bundle + " activity:" + activity)
        ICoreManagerBase.getCore(ILoginPromtUnionCore::class.java)?.showPrompt(activity, bundle)
    }

    /**
     * 按入口请求码弹出登录提示
     *
     * @param code 入口请求码
     */
    override fun showLoginPromptWithEntry(activity: Activity, code: String) {
        dialogTitle = code
        showLoginPrompt(activity, code, "", false, true)
    }

    override fun showLoginPromptWithExtras(activity: Activity, bundle: Bundle) {
        if (bundle != null) {
            // Falls back to "" when the bundle has no request code, so dialogTitle never becomes
            // null.
            dialogTitle = bundle.getString("key_of_login_request_code", "")
        }
        dispatchLogin(activity, bundle)
    }

    private fun showLoginPrompt(
        activity: Activity,
        code: String,
        title: String,
        hideCloseBtn: Boolean,
        checkLogined: Boolean
    ) {
        MLog.info(
            TAG,
            "code:" + code + " title：" + title + " isHideCloseBtn:" + hideCloseBtn + " isCheckLogined:" + checkLogined + " activity:" + activity
        )
        // checkLogined is true for the code, title and entry variants and false only for the
        // no-argument showLoginPrompt.
        ICoreManagerBase.getCore(ILoginPromtUnionCore::class.java)?.showDialog(
            activity,
            code,
            title,
            hideCloseBtn,
            checkLogined
        )
    }

    /**
     * 需要登陆dialog, 不先判断是否已经登陆
     *
     * @param activity 当前页面
     */
    override fun showLoginPrompt(activity: Activity) {
        dialogTitle = ""
        showLoginPrompt(activity, "", "", false, false)
    }

    /**
     * Fixed value, independent of any prompt state.
     */
    override fun getDialogEntry(): String {
        return "register_type_phone"
    }
}
