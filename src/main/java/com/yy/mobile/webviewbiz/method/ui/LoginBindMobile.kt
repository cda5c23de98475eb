/*
 * Handles the page's notice that a third-party account was bound to a mobile number. It records
 * uiJsParam, reports a statistic with the marked login type and passes yyuid and credit to the
 * login core. From construction the instance is bound to login-succeed events through
 * LoginBindMobileEventBinder. The first such event unbinds it and finishes the page held in
 * uiJsParam, and release() also unbinds.
 */
package com.yy.mobile.webviewbiz.method.ui

import android.content.Context
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.js.JsLifecycleProvider
import com.yy.mobile.login.LgnBindMobLoginTypeStore
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.ui.webview.jsParam.UiJsParam
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IBaseHiidoStatisticCore
import org.json.JSONObject

/**
 * @Description: 第三方绑定手机号成功后登录，并在登录成功后关闭页面
 *
 *
 */
class LoginBindMobile : EmptyEventCompat(), JsLifecycleProvider {

    companion object {
        const val TAG = "LoginBindMobile"
        const val description = "第三方绑定手机号成功后，回调客户端的接口，客户端会退出web页面并进行登录"
    }

    private var mEventBinder: EventBinder<LoginBindMobile>? = null
    /**
     * Set only by lgnBindMobileSuccess, so it stays null if a login succeeds before that call, and
     * onLoginSucceed then finishes nothing.
     */
    private var uiJsParam: UiJsParam? = null

    init {
        MLog.info(TAG, "init")
        // Binding in init means login events are received from creation, before the JS method is
        // ever called.
        onEventBind()
    }

    private fun reportBindSucceed(loginType: String?) {
        // A null loginType is reported as an empty string, and a missing statistic core skips the
        // report.
        CoreFactory.getCore(IBaseHiidoStatisticCore::class.java)
            ?.reportStatistic(
                "51410",
                "0004",
                loginType ?: ""
            )
    }

    /**
     * @param context Context
     * @param param 页面参数
     * @param callback 回调
     */
    @JsMethod(module = "ui", methodName = "lgnBindMobileSuccess", description = description)
    fun lgnBindMobileSuccess(
        @Param(type = ParamType.CROSS_PROCESS_CONTEXT) context: Context,
        @Param(type = ParamType.JSON_PARAM) param: String,
        @Param(type = ParamType.JS_PARAM) uiJsParam: UiJsParam,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?
    ): String {

        MLog.info(TAG, "lgnBindMobileSuccess param:$param")
        val resultData = ResultData()
        this.uiJsParam = uiJsParam
        try {
            // Both "credit" and "yyuid" are required. Invalid JSON, a missing key or any other
            // exception in this block is caught and answered with code -1 and the exception
            // message. yyuid goes through safeParseLong before reaching isSameAccount.
            var obj = JSONObject(param)
            var credit = obj.getString("credit")
            var yyuid = obj.getString("yyuid")
            val loginType = LgnBindMobLoginTypeStore.getMarkedLoginType()
            MLog.info(TAG, "loginType:$loginType")
            reportBindSucceed(loginType)
            CoreFactory.getCore(ILoginCore::class.java).isSameAccount(StringUtils.safeParseLong(yyuid), credit)
        } catch (e: Exception) {
            resultData.code = -1
            resultData.msg = e.message
            MLog.error("UIModule", "lgnBindMobileSuccess error=$e")
            callback?.invokeCallback("'" + JsonParser.toJson(resultData) + "'")
            return JsonParser.toJson(resultData)
        }
        // On success the untouched ResultData is sent, quoted for the callback and bare for the
        // return value.
        callback?.invokeCallback("'" + JsonParser.toJson(resultData) + "'")
        return JsonParser.toJson(resultData)
    }

    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        MLog.info(TAG, "onLoginSucceed")
        // Unbinding first makes this a one-shot reaction to the first login success.
        onEventUnBind()
        uiJsParam?.run {
            JsMethodUtil.finishActivity(this)
        }
    }

    override fun release() {
        onEventUnBind()
    }


    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused on every later bind.
        if (mEventBinder == null) {
            mEventBinder = LoginBindMobileEventBinder()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

}
