package com.yy.mobile.webviewbiz.method.ui

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

/**
 * @description 跳转到开播界面
 */
class GotoStartLive {
    companion object {
        const val DESCRIPTION = "跳转到开播界面"
        var TAG = "GotoStartLive"
    }

    @JsMethod(module = "ui", methodName = "gotoStartLive", description = DESCRIPTION)
    fun invoke(@Param(type = ParamType.JSON_PARAM) param: String,
               @Param(type = ParamType.CROSS_PROCESS_CONTEXT) context: Context?,
               @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?): String? {
        val resultData = ResultData()
        try {
            MLog.info(TAG, "GotoStartLive")
            var startLivePath = "garvato://MobileLive/PreViewPage"
            val uri = Uri.parse(startLivePath)
            val builder = uri.buildUpon()
            ARouter.getInstance().build(builder.build()).navigation(context)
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
