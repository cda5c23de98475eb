/*
 * Keeps a cached answer on whether the logged-in user may use audio, fetched from LoginProtocol
 * and read by checkAudioAuth. On construction it binds to bus events and starts a query. Login
 * success, regained connectivity, phone-bind changes and real-name results each restart that
 * query. The reply reaches onUserBaseAuthInfo, which stores it in authInfo. The Rx chain in
 * startRequestUserBaseAuth listens to the same reply type only to decide when to stop or retry.
 * checkAudioAuth combines authInfo with hasBindPhone and can show a bind-phone dialog or the
 * server's notice.
 */
package com.yy.mobile.ycloud.unionimpl.ui.login.exp

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.login.JsExtraData
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onBroadcastPhoneBindStateToBind_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onJsCallBackPhoneBindState_EventArgs
import com.yy.mobile.plugin.main.events.OnRealNameCertifyResult
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.sdkwrapper.login.event.LoginGetUserBaseAuthInfoEventArgs
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.unionimpl.ui.util.YYNavigationUtils
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.utils.IConnectivityCore
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class UserBaseAuthManager : EmptyEventCompat() {
    /**
     * Last reply received; null before any reply and reset to null whenever a query restarts, so
     * checks made during a query return their defaultResult.
     */
    private var authInfo: LoginGetUserBaseAuthInfoEventArgs? = null
    private var requestDisposable: Disposable? = null
    /**
     * Null means unknown; true or false comes from the bind events below. Only read when authCode
     * is AUTH_UNBIND_PHONE, where true lets the check pass even though the stored reply still says
     * unbound.
     */
    private var hasBindPhone: Boolean? = null
    private var loginDisposable: Disposable? = null
    private var eventBinder: EventBinder<UserBaseAuthManager>? = null

    /**
     * Binding comes first, so the reply handler is subscribed before the first request is sent.
     */
    init {
        onEventBind()
        startRequestUserBaseAuth()
    }

    private fun showBindPhoneTipDialog(context: Context?) {
        // Uses a new DialogLinkManager on a valid Activity, else the shared one from
        // IDialogLinkManagerCore; if that core or its manager is null the dialog is silently
        // skipped.
        val linkManager = if (context is Activity && ActivityCheckUtils.isActivityValid(context)) {
            DialogLinkManager(context)
        } else {
            val dialogLinkManagerCore = CoreFactory.getCore(IDialogLinkManagerCore::class.java) ?: return
            dialogLinkManagerCore.dialogLinkManager ?: return
        }
        if (!linkManager.checkActivityValid()) {
            return
        }
        MLog.info(TAG, "showBindPhoneTipDialog")
        // Same event id throughout, with "0001" on show, "0002" on cancel and "0003" on confirm.
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("51420", "0001")
        linkManager.showDialog(
                OkCancelDialog(
                        "为保证您的帐号安全，建议您绑定手机，完成绑定后可继续操作哦",
                        "立即绑定",
                        "暂不绑定",
                        false,
                        object : OkCancelDialogListener {
                            override fun onOk() {
                                // Checked again at click time, because the activity can stop being
                                // valid while the dialog is open.
                                if (linkManager.checkActivityValid()) {
                                    CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("51420", "0003")
                                    val uri = JsExtraData.create().putString("source", "1").build()
                                    YYNavigationUtils.openWebPage(linkManager.mContext!!.get() as Activity, uri)
                                }
                            }

                            override fun onCancel() {
                                CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("51420", "0002")
                            }
                        }))
    }

    /**
     * 查询基础权限
     */
    private fun sendUserBaseAuthRequest() {
        // No request is sent without a login, since the query is per user.
        if (!LoginUtil.isLogined()) {
            return
        }

        LoginProtocol.Factory.getInstance()?.sendGetUserBaseAuthReq()
    }

    /**
     * Restarts the query: cancels any pending chain, clears authInfo, then subscribes. Subscribing
     * is what sends the request, through doOnSubscribe.
     */
    private fun startRequestUserBaseAuth() {
        if (!LoginUtil.isLogined()) {
            return
        }
        RxUtils.dispose(requestDisposable)
        authInfo = null
        // takeUntil completes on the first reply that is not AUTH_NONE. An AUTH_NONE reply throws,
        // and 10 s without a reply makes timeout fail. Either error makes retry resubscribe, which
        // runs doOnSubscribe and resends. With RETRY_COUNT 3 that is at most 4 sends; the fourth
        // failure goes to the error consumer.
        requestDisposable = RxBus.getDefault().toObservable(LoginGetUserBaseAuthInfoEventArgs::class.java)
                .takeUntil {
                    // 服务端返回 AUTH_NONE 时抛出异常以触发重试
                    if (it.authCode == LoginGetUserBaseAuthInfoEventArgs.AuthCode.AUTH_NONE) {
                        throw  Exception("server rsp error")
                    }
                    // Returning true ends the stream after this single reply.
                    true
                }
                .doOnSubscribe {
                    MLog.info(TAG, "requestUserBaseAuth")
                    sendUserBaseAuthRequest()
                }
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retry(RETRY_COUNT)
                .subscribe({

                }, RxUtils.errorConsumer("UserBaseAuthManager startRequestUserBaseAuth"))
    }

    fun onLoginSucceed(event: IAuthClient_onLoginSucceed_EventArgs) {
        MLog.info(TAG, "onLoginSuccess")
        // Bind state is reset because it belongs to the account that was logged in before.
        hasBindPhone = null
        startRequestUserBaseAuth()
    }

    fun onConnectivityChange(event: IConnectivityClient_onConnectivityChange_EventArgs) {
        // Losing the network triggers nothing; any other state change re-queries.
        if (event.newState == IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            return
        }

        MLog.info(TAG, "onNetWorkChange")
        startRequestUserBaseAuth()
    }

    fun onUserBaseAuthInfo(event: LoginGetUserBaseAuthInfoEventArgs) {
        MLog.info(TAG, "receive user base auth change->" + event.authCode)
        authInfo = event
    }

    //绑定手机
    fun onPhoneBindStateChange(event: IProfileClient_onJsCallBackPhoneBindState_EventArgs) {
        MLog.info(TAG, "onBindPhoneStateChange")
        // Accepts the result only for the current uid, compared as a string. A code of "0" sets
        // true and any other code sets false; a foreign or logged-out uid makes it unknown again.
        if (LoginUtil.isLogined() && LoginUtil.getCurrentUid().toString() == event.uid) {
            hasBindPhone = "0" == event.code
        } else {
            hasBindPhone = null
        }
        startRequestUserBaseAuth()
    }

    //绑定手机
    fun onPhoneBindStateToBind(event: IProfileClient_onBroadcastPhoneBindStateToBind_EventArgs) {
        if (LoginUtil.isLogined()) {
            // phoneBindState 0 sets true and any other value sets false; when logged out the event
            // is ignored entirely.
            hasBindPhone = event.phoneBindState == 0
            startRequestUserBaseAuth()
        }
    }

    //实名认证
    fun onRealNameCertifyResult(result: OnRealNameCertifyResult) {
        MLog.infoTagged(TAG, "onRealNameCertifyResult:%s", result)
        if (LoginUtil.isLogined()) {
            startRequestUserBaseAuth()
        }
    }

    /**
     * 权限状态未知时返回 true
     */
    fun hasAudioAuth(showNoAuthTip: Boolean, context: Context? = null): Boolean = checkAudioAuth(showNoAuthTip, context, true)

    /**
     * 权限状态未知时返回 false
     */
    fun hasAudioAuthSilently(showNoAuthTip: Boolean, context: Context? = null): Boolean = checkAudioAuth(showNoAuthTip, context, false)

    /**
     * defaultResult：尚未获取到权限信息或服务端返回 AUTH_NONE 时的返回值
     */
    fun checkAudioAuth(showNoAuthTip: Boolean, context: Context? = null, defaultResult: Boolean): Boolean {
        if (!LoginUtil.isLogined()) {
            MLog.info(TAG, "hasAudioAuth user not login")
            return false
        }

        if (authInfo != null) {
            MLog.info(TAG, "hasAudioAuth->${authInfo?.authCode}, showNoAuthTip:$showNoAuthTip, hasBindPhone:$hasBindPhone, defaultResult:$defaultResult")
            when (authInfo?.authCode) {
                LoginGetUserBaseAuthInfoEventArgs.AuthCode.AUTH_UNBIND_PHONE -> {
                    return if (hasBindPhone == true) {
                        true
                    } else {
                        if (showNoAuthTip) {
                            showBindPhoneTipDialog(context)
                        }
                        false
                    }
                }
                LoginGetUserBaseAuthInfoEventArgs.AuthCode.AUTH_OK -> return true
                LoginGetUserBaseAuthInfoEventArgs.AuthCode.AUTH_NONE -> return defaultResult
                else -> {
                    // The toast needs both a non-empty server notice and showNoAuthTip.
                    if (!TextUtils.isEmpty(authInfo?.notice) && showNoAuthTip) {
                        SingleToastUtil.showToast(authInfo?.notice)
                    }

                    return false
                }
            }
        }
        return defaultResult
    }

    override fun onEventBind() {
        super.onEventBind()

        // Reuses one binder across rebinds; bindEvent itself ignores calls while already bound.
        eventBinder = eventBinder ?: UserBaseAuthManagerEventBinder()
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
