package com.yy.mobile.webviewbiz.method.ui

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.ui.common.WebViewPopupComponent
import com.yy.mobile.ui.webview.jsParam.UiJsParam
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

class CloseEditKeyboard{
    private val tag = "CloseEditKeyboard"

    @JsMethod(module = "ui", methodName = "closeEditKeyboard", description = "")
    fun invoke(@Param(type = ParamType.JSON_PARAM) jsParam: String,
               @Param(type = ParamType.CONTEXT) context: Context?,
               @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?,
               @Param(type = ParamType.JS_PARAM) uiJsParam: UiJsParam?): String {
        val resultData = ResultData()
        try {
            if (context != null && context is FragmentActivity) {
                if (WebViewPopupComponent.removePopupComponent(context, context.supportFragmentManager, "") != null) {
                    resultData.code = 0
                } else {
                    resultData.code = 2
                }
            } else {
                resultData.code = 2
            }
        } catch (e: Throwable) {
            MLog.errorWithThrowable(tag, e)
            resultData.code = -1
            resultData.msg = e.message
        }

        val jsonStr = JsonParser.toJson(resultData)
        callback?.invokeCallback("'$jsonStr'")
        return jsonStr
    }
}
