package com.yy.mobile.webviewbiz.method.ui

import android.app.Activity
import android.content.Context
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.pay.IPayEntrance
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

/**
 * @description 跳转到中台的钱包页
 */
class GotoWallet {
    companion object {
        const val DESCRIPTION = "跳转到中台的钱包页"
        var TAG = "GotoWallet"
    }

    @JsMethod(module = "ui", methodName = "gotoWallet", description = DESCRIPTION)
    fun invoke(@Param(type = ParamType.JSON_PARAM) param: String,
               @Param(type = ParamType.CROSS_PROCESS_CONTEXT) context: Context?,
               @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?): String? {
        val resultData = ResultData()
        try {
            MLog.info(TAG, "GotoWallet")
            CoreFactory.getCore(IPayEntrance::class.java)?.dismissPayDialog(context as? Activity)
        } catch (e: Throwable) {
            MLog.errorWithThrowable(TAG, e)
            resultData.code = -1
        }
        //transfer jsonStr back to js
        val jsonStr = "'${JsonParser.toJson(resultData)}'"
        callback?.invokeCallback(jsonStr)
        return JsonParser.toJson(resultData)
    }
}
