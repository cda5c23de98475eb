/*
 * Decides, when a login prompt is requested, whether to start a silent third-party login, sign out
 * of the third-party side, or ask the host login action to show a titled login dialog, and then
 * reacts to that dialog's result. showPrompt reads a request code from the bundle and passes it to
 * showDialog. showDialog picks a title from the code and the host login state, stores the code in
 * requestCode, and posts the dialog on the main thread. The shared loginResultListener later reads
 * requestCode and clickFrom, which onBtnClick writes, so these fields carry state from showDialog
 * and button clicks into the result handling.
 */
package com.yy.mobile.ycloud.unionimpl.impl

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.yy.mobile.baseapi.model.store.YYState
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.factoryapi.ILoginPromtUnionCore
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.LoginResultListener
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.login.IUnionSilentLoginCore
import com.yy.mobile.ui.uidux.UnionUiStoreWrapper
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.screen.ScreenRotationUtils
import com.yy.mobile.ycloud.unionimpl.hiido.LoginHiidoStatistic
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.ChannelState
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class LoginPromtUnionCoreImpl : ILoginPromtUnionCore {

    companion object {
        const val TAG = "LoginPromtUnionCoreImpl"
    }
    /**
     * Written by setDismissible; when true, showPromptForUid keeps the activity open after a
     * kick-out instead of finishing it.
     */
    private var filterFinished = false
    /**
     * Guard read at the start of showDialog; only the live-room code sets it, and dismissPrompt,
     * showPromptForUid or the delayed finish in loginResultListener clear it.
     */
    private var dialogShowing = false

    /**
     * Code from the latest showDialog call, kept so the result listener can tell whether a
     * cancelled prompt came from the live-room limit.
     */
    private var requestCode = ""
    /**
     * Last value passed to onBtnClick, reused as the source in the show, setting and click
     * statistics.
     */
    private var clickFrom: Int = 0

    override fun cancelPrompt() {

    }

    override fun clearPrompt() {
        MLog.info(TAG, "bindPhoneLogic: do none")
    }

    override fun showPrompt(activity: Activity, bundle: Bundle?) {
        // A null bundle or a missing key both give an empty code, which falls to the generic title
        // in showDialog.
        showDialog(activity, bundle?.getString("key_of_login_request_code", "") ?: "")
    }

    override fun showToast(type: Int, requestCode: String, flag: Boolean) {

    }

    override fun showPromptForUid(
        context: Context,
        uid: Long,
        dismissible: Boolean,
        cancelable: Boolean
    ) {
        // Kick-out handling runs only while the user is in a channel; otherwise the call does
        // nothing, and uid and both flags are never read.
        val state: YYState = YYStore.INSTANCE.state
        if (state.channelState == ChannelState.In_Channel) {
            SingleToastUtil.showToast("您的帐号已在其他端登录")
            CoreFactory.getCore(ILoginCore::class.java).logout()
            CoreFactory.handleAppTerminate()
            MLog.info(TAG, "onKickOut mFilterFinish = $filterFinished")
            // The activity is finished only when filterFinished is false and the context is an
            // Activity; a plain Context is left open.
            if (!filterFinished) {
                if (context is Activity) {
                    context.finish()
                }
            }
            dialogShowing = false

        }
    }

    override fun dismissPrompt() {
        dialogShowing = false
    }

    override fun showDialog(
        activity: Activity,
        code: String,
        title: String,
        dismissible: Boolean,
        cancelable: Boolean
    ) {
        // A live-room prompt already in flight suppresses every later call, whatever its code.
        if (dialogShowing) return
        val yyLogin = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
        // A missing host login API counts as not logged in, so the dialog path is taken.
        val loginState = yyLogin?.isHostLogined() ?: false
        val loginTitle = mutableMapOf<String, String>()
        // The specific titles apply only when the host is not logged in; e.g.
        // "follow_login_dialog_code" with the host logged in gets the generic title, which is then
        // only logged because the dialog branch below is skipped.
        when {
            code == "live_room_limit_login_dialog_code" && !loginState -> {
                loginTitle["LOGIN_DIALOG_TITLE"] = "登录后可进入直播间"
                // Only this branch marks the dialog as showing, so follow and chat prompts can be
                // shown again and again.
                dialogShowing = true
            }
            code == "follow_login_dialog_code" && !loginState -> {
                loginTitle["LOGIN_DIALOG_TITLE"] = "登录后才能关注哦"
            }
            code.startsWith("login_request_code_chat_btn_") && !loginState -> {
                loginTitle["LOGIN_DIALOG_TITLE"] = "登录后才能发言哦"
            }
            else -> {
                loginTitle["LOGIN_DIALOG_TITLE"] = "选择登录方式"
            }
        }

        MLog.info(TAG, "login dialog title = $loginTitle")

        // Stored before the branches so the listener sees this code even when no dialog is shown.
        requestCode = code


        // Three outcomes: host logged in but third-party not, start a silent login; host not
        // logged in, drop any third-party session and show the dialog; both logged in, nothing
        // more happens.
        if (loginState && !LoginUtil.isLogined()) {
            //如果YY app 登录 但是第三方没有登录，需要把第三方登录
            ICoreManagerBase.getCore(IUnionSilentLoginCore::class.java)?.startSilentLogin(activity)
        } else if (!loginState) {
            if (LoginUtil.isLogined()) {
                // Clears a third-party session that no longer matches the host's logged-out state
                // before the user is asked to log in.
                ICoreManagerBase.getCore(ILoginCore::class.java)?.logout()
            }

            runOnUiThread(activity) {
                // Posted as true here and as false at the start of onResult, bracketing the
                // dialog's lifetime.
                UnionUiStoreWrapper.postUnionFollowAction(true)

                val yyLoginApi: YY2UnionLoginAction? =
                    InternalApiBridge.getApi(YY2UnionLoginAction::class.java)

                //显示登录提示框
                yyLoginApi?.showLoginDialog(
                    activity,
                    loginResultListener,
                    loginTitle
                )
            }
            // Reported right after scheduling, so the count is made even if the dialog runs later
            // on the main thread.
            LoginHiidoStatistic.reportLoginShow(clickFrom)
        }
    }

    private val loginResultListener = object : LoginResultListener {
        override fun onResult(state: Int) {
            UnionUiStoreWrapper.postUnionFollowAction(false)
            // State 0 starts a silent third-party login, using the current activity or, if there
            // is none, the application context.
            if (state == 0) {
                var act: Context? = YYActivityManager.INSTANCE.currentActivity
                if (act == null) act = BasicConfig.getInstance().appContext
                if (act != null) {
                    ICoreManagerBase.getCore(IUnionSilentLoginCore::class.java)?.startSilentLogin(act)
                    LoginHiidoStatistic.reportSettingClick(clickFrom)
                } else {
                    MLog.error(TAG, "act is null.")
                }
            } else if (state == -2 || state == -1) {
                if(this@LoginPromtUnionCoreImpl.requestCode == "live_room_limit_login_dialog_code"){
                    MLog.info(TAG, "need to leave liveroom")

                    AndroidSchedulers.mainThread().scheduleDirect({
                        YYActivityManager.INSTANCE.currentActivity?.finish()
                        dialogShowing = false
                    }, 500, TimeUnit.MILLISECONDS)
                }

            }
        }

        override fun onBtnClick(clickFrom: Int) {
            this@LoginPromtUnionCoreImpl.clickFrom = clickFrom
            LoginHiidoStatistic.reportLoginSetting(this@LoginPromtUnionCoreImpl.clickFrom)
        }
    }

    /**
     * Stores the flag in filterFinished, which showPromptForUid reads on kick-out.
     */
    override fun setDismissible(flag: Boolean) {
        MLog.info(TAG, "setFilterFinishFlag flag = $flag")
        filterFinished = flag
    }

    /**
     * Runs function on the main thread. In landscape, per the system configuration, the screen is
     * switched to portrait and the call is always posted, even from the main thread, so it runs
     * after the rotation request. In portrait it runs inline when already on the main thread.
     */
    private fun runOnUiThread(activity: Activity, function: () -> Unit) {
        if (Resources.getSystem().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MLog.info(TAG, "current is landscape, need portrait")
            ScreenRotationUtils.setScreenPortrait(activity)
            AndroidSchedulers.mainThread().scheduleDirect {
                function.invoke()
            }
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                function.invoke()
            } else {
                AndroidSchedulers.mainThread().scheduleDirect {
                    function.invoke()
                }
            }
        }
    }

    /**
     * True only for a FragmentActivity holding a fragment whose class came from a different class
     * loader than this class; a plain Activity gives false.
     */
    private fun hasActiveFragment(activity: Activity): Boolean {
        if (activity !is FragmentActivity) {
            return false
        }
        val fragList = activity.supportFragmentManager.fragments
        val hasActiveFragment = fragList.firstOrNull {
            it.javaClass.classLoader != LoginPromtUnionCoreImpl::class.java.classLoader
        }
        if (hasActiveFragment != null) {
            MLog.info(TAG, "there is a fragment, $hasActiveFragment")
            return true
        }
        return false
    }
}
