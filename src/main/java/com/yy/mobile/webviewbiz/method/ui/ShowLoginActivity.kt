/*
 * Lets a web page open the native login screen and learn how the login ended. On construction, the
 * instance binds a ShowLoginActivityEventBinder that listens on RxBus for login succeed, fail and
 * cancel events. showLoginActivity stores the page's callback, then on the main thread logs out
 * any current account and navigates to login. Each event handler turns its event into a
 * LoginResult code and passes it to the stored callback. release unbinds the events, and mCallback
 * is the only state shared between the JS entry point and the handlers.
 */
package com.yy.mobile.webviewbiz.method.ui

import android.content.Context

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.js.JsLifecycleProvider
import com.yy.mobile.model.action.UpdateCurrentAccountAction
import com.yy.mobile.model.store.YCloudStore
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.ui.sharpgirls.entity.LoginResult
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.webview.jsParam.UiJsParam
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApiYYLib
import com.garvato.core.CoreFactory

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 显示登录页面
 */
class ShowLoginActivity: EmptyEventCompat(), JsLifecycleProvider {
    /**
     * Created only on the first onEventBind and kept afterwards, so a later rebind reuses the same
     * binder.
     */
    @JvmField
    var mEventBinder:EventBinder<ShowLoginActivity>? = null
    companion object {
        const val description = "显示登录页面"
        const val TAG = "ShowLoginActivity"
    }

    /**
     * Replaced on every showLoginActivity call, so only the most recent page callback hears
     * results. It stays set after a result, so later login events invoke it again.
     */
    lateinit var mCallback: IApiModule.IJSCallback
    /**
     * Subscriptions start at construction; login succeed, fail or cancel events that arrive
     * before showLoginActivity sets mCallback are ignored by the handlers below.
     */
    init {
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            mEventBinder = ShowLoginActivityEventBinder()
        }
        mEventBinder?.bindEvent(this)
    }

    /**
     * Stops event delivery through the binder; release calls this.
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

    fun onLoginCancel(busEventArgs: IAuthClient_onLoginCancel_EventArgs) {
        if (!::mCallback.isInitialized) return
        MLog.info(TAG, "onLoginCancel mCallback: $mCallback")
        val loginInfo = LoginResult().apply {
            // The result codes used here are 1 for succeed, 2 for fail and 3 for cancel.
            result = 3
        }
        // The JSON is wrapped in single quotes so the callback receives it as a quoted string
        // literal, not a bare object.
        mCallback.invokeCallback("'" + JsonParser.toJson(loginInfo) + "'")
    }

    fun onLoginFail(busEventArgs: IAuthClient_onLoginFail_EventArgs) {
        if (!::mCallback.isInitialized) return
        MLog.info(TAG, "onLoginFail mCallback: $mCallback")
        val loginInfo = LoginResult().apply {
            // Fail is reported as code 2.
            result = 2
        }
        mCallback.invokeCallback("'" + JsonParser.toJson(loginInfo) + "'")
    }

    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        if (!::mCallback.isInitialized) return
        MLog.info(TAG, "onLoginSucceed mCallback: $mCallback")
        val loginInfo = LoginResult().apply {
            // Succeed is reported as code 1.
            result = 1
        }
        mCallback.invokeCallback("'" + JsonParser.toJson(loginInfo) + "'")
    }

    @JsMethod(methodName = "showLoginActivity", module = "ui", description = description)
    fun showLoginActivity(@Param(type = ParamType.CROSS_PROCESS_CONTEXT) context: Context,
                          @Param(type = ParamType.JSON_PARAM) param: String,
                          @Param(type = ParamType.JS_PARAM) uiJsParam: UiJsParam,
                          @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback): String {
        try {
            val config = BasicConfig.getInstance()
            // Shadows the context parameter, so both the network check and toLogin use the
            // application context.
            val context = config.appContext
            // When the network is down and a context exists, the page gets a toast and an empty
            // return, and mCallback is not updated.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                if (context != null) {
                    SingleToastUtil.showToast(context, "网络异常")
                    return ""
                }
            }
            // Stored before navigation so events raised by the login flow reach this callback.
            this.mCallback = callback
            // Posted to the main thread, so the method returns "" at once and the outcome arrives
            // only through the callback.
            AndroidSchedulers.mainThread().scheduleDirect {
                // 已登录时先登出，再跳转登录页
                if (LoginUtil.isLogined()) {
                    CoreFactory.getCore(ILoginCore::class.java).logout()
                    // Clears the current account in the store after the logout.
                    YCloudStore.INSTANCE.dispatch(UpdateCurrentAccountAction(null))
                }
                val loginApi = CoreFactory.getCore(NavigationUtilApiYYLib::class.java)
                loginApi?.toLogin(context, true, false)
            }
        } catch (e: Exception) {
            // Any exception is only logged, and the method still returns "".
            MLog.errorWithThrowable(TAG, e)
        }
        return ""
    }

    /**
     * The lifecycle hook for the JS module; it unbinds the events so the handlers stop firing.
     */
    override fun release() {
        onEventUnBind()
    }
}
