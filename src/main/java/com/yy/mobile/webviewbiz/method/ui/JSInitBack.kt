/*
 * Forwards a page's navigation bar settings to the web API behind uiJsParam and at once returns an
 * empty ResultData as JSON.
 */
package com.yy.mobile.webviewbiz.method.ui

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.ui.webview.jsParam.UiJsParam
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

/**
 * @description 设置返回
 *
 *
 */
class JSInitBack {
    private companion object {
        const val TAG = "JSInitBack"
        const val DESCRIPTION: String = "设置返回"
    }

    /**
     * @param jsonParam JSON参数
     * @param uiJsParam UiJsParam
     * @param callback JS回调
     * @return json返回值
     */
    @JsMethod(module = "ui", methodName = "initBack", description = DESCRIPTION)
    fun invoke(
        @Param(type = ParamType.JSON_PARAM)
        jsonParam: String?,
        @Param(type = ParamType.JS_PARAM)
        uiJsParam: UiJsParam?,
        @Param(type = ParamType.JS_CALLBACK)
        callback: IApiModule.IJSCallback?
    ): String {
        MLog.info(
            TAG,
            "[JSInitBack] invoke jsonParam = $jsonParam"
        )
        val resultData = ResultData()
        // The work is handed to runInBackground, so the returned JSON says nothing about whether
        // setNavigationBar ran or succeeded. Any reply to callback comes from setNavigationBar
        // itself.
        JsMethodUtil.runInBackground {
            // When uiJsParam has no web API, nothing is set and callback is never invoked.
            if (JsMethodUtil.hasWebApi(uiJsParam)) {
                JsMethodUtil.getWebApi(uiJsParam).setNavigationBar(jsonParam, callback)
            }
        }

        return JsonParser.toJson(resultData)
    }

}
