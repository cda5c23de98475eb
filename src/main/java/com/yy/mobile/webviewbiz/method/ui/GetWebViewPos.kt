package com.yy.mobile.webviewbiz.method.ui

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.ui.webview.jsParam.UiJsParam
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog
import org.json.JSONObject

class GetWebViewPos {

    companion object {
        const val DESCRIPTION = ""
    }

    @JsMethod(module = "ui", methodName = "getWebViewPosInWindow", description = DESCRIPTION)
    fun invoke(@Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?,
               @Param(type = ParamType.JS_PARAM) uiJsParam: UiJsParam?) {
        val obj = JSONObject()
        val webViewLocation = intArrayOf(0, 0)

        (uiJsParam?.commonMethodRef?.get()?.webView)?.let {
            it.getLocationInWindow(webViewLocation)
            obj.put("webViewW", it.width)
            obj.put("webViewH", it.height)
        }
        MLog.info("GetWebViewPos", "(" + webViewLocation[0] + ", " + webViewLocation[1] + ")")
        obj.put("webViewX", webViewLocation[0])
        obj.put("webViewY", webViewLocation[1])
        callback?.invokeCallback(JSONObject.quote(obj.toString()))
    }
}
