/*
 * JS method getWechatAuth starts WeChat authorization through IWxAuthCore and passes it the page's
 * callback. It first resolves an Activity, either the given context or the current foreground
 * activity. Any failure during startup is logged, and the page gets no response from this method
 * itself.
 */
package com.yy.mobile.webviewbiz.method.ui

import android.app.Activity
import android.content.Context

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.ui.webview.jsParam.UiJsParam
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.wxchannel.IWxAuthCore

class WechatAuth {
    companion object {
        const val  DESCRIPTION = "微信授权，授权成功回调"
        const val TAG = "WechatAuth"
    }

    @JsMethod(methodName = "getWechatAuth", module = "ui", description = DESCRIPTION)
    fun wechatAuth(@Param(type = ParamType.JSON_PARAM) jsonParam: String?, @Param(type = ParamType.CONTEXT) context: Context?, @Param(
        type = ParamType.JS_PARAM) uiJsParam: UiJsParam?, @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?) {
        MLog.info(TAG, "getWechatAuth jsonParam value is:%s uiJsParam value is:%s paramObj:%s", jsonParam, uiJsParam, jsonParam)
        // Falls back to the activity the manager reports as current when the context is not an
        // Activity, for example when it is null or an application context.
        val activity: Activity? = if (context is Activity) {
            context
        } else {
            YYActivityManager.INSTANCE.currentActivity
        }
        try {
            // Authorization starts only when the core is available; otherwise the call does
            // nothing.
            if (CoreFactory.getCore(IWxAuthCore::class.java) != null) {
                // The !! operators throw if the activity or callback is null. The catch below logs
                // that exception, so no authorization starts.
                CoreFactory.getCore(IWxAuthCore::class.java).startWxAuth(activity!!, callback!!)
            }
        } catch (e: Exception) {
            MLog.errorWithThrowable(TAG, e)
        }
    }
}
