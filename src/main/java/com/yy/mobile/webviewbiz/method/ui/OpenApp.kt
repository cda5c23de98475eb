/*
 * Lets a web page launch another app through the "openApp" JS method. invoke parses a JSON
 * argument with scheme, redirectUrl and packageName, and picks the current activity or falls back
 * to the main activity. It passes scheme, or else redirectUrl, to gotoApp, which launches the
 * target through DeeplinkUtils.launchBackIntent. The outcome is serialized to JSON, wrapped in
 * single quotes, sent to the callback if one was given, and also returned: code 1 on launch, 0
 * when nothing launched, -1 on an exception.
 */
package com.yy.mobile.webviewbiz.method.ui

import android.app.Activity
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.ui.deeplink.DeeplinkUtils
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import org.json.JSONObject

/**
 * WebView 调用跳转第三方app
 */
class OpenApp {

    companion object {
        const val description = "打开第三方APP"
        const val logTag = "OpenApp"
    }

    /**
     * Returns false without launching when there is no activity or ActUtils rejects it;
     * packageName is only logged.
     */
    private fun gotoApp(activity: Activity?, packageName: String, url: String): Boolean {
        if (activity == null || !ActUtils.isContextValid(activity)) {
            return false
        }

        MLog.infoTagged(logTag, "goto %s : %s", packageName, url)
        return DeeplinkUtils.launchBackIntent(activity, url)
    }

    @JsMethod(
        description = description,
        methodName = "openApp",
        module = "ui"
    )
    operator fun invoke(@Param(type = ParamType.JSON_PARAM) subscribeUidListStr: String, @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?): String {
        MLog.info(logTag, "param: $subscribeUidListStr")
        val result = ResultData()
        // This default (code 0, "not install") survives when both URLs are empty or the launch
        // returns false.
        result.code = 0
        result.msg = "goto fail, not install"

        try {
            val resultJson = JSONObject(subscribeUidListStr)
            val scheme = resultJson.optString("scheme")
            val redirectUrl = resultJson.optString("redirectUrl")
            val packageName = resultJson.optString("packageName")

            var activity = YYActivityManager.INSTANCE.getCurrentActivity()

            if (activity == null) {
                activity = YYActivityManager.INSTANCE.getMainActivity()
            }

            if (scheme.isNotEmpty()) {
                if (gotoApp(activity, packageName, scheme)) {
                    result.code = 1
                    result.msg = "success"
                }
            } else if (redirectUrl.isNotEmpty()) {
                if (gotoApp(activity, packageName, redirectUrl)) {
                    result.code = 1
                    result.msg = "success"
                }
            }

        } catch (e: Exception) {
            MLog.errorWithThrowable(logTag, e)
            // Malformed JSON ends up here, reported as code -1 with the exception message.
            result.code = -1
            result.msg = e.message
        }

        // Single quotes make the JSON a JS string literal; the same string goes to the callback
        // and back to the caller.
        val callbackStr = "'" + JsonParser.toJson(result) + "'"
        MLog.info(logTag, "callbackStr: $callbackStr")
        callback?.invokeCallback(callbackStr)
        return callbackStr
    }
}
