/*
 * Handles the JS call clearBigCustomerServiceRedDot in the ui module. It logs the call and asks
 * the registered IBdBigCustomerServiceDiversity core to showServiceEntry. It then reports the
 * outcome as a ResultData serialized to JSON, both to the optional callback and as the return
 * value.
 */
package com.yy.mobile.plugin.livebasebiz.js

import android.content.Context
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.livebasebiz.IBdBigCustomerServiceDiversity
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

/**
 * 清除大客户客服红点
 */
class ClearBigCustomerServiceRedDot {

    @JsMethod(methodName = "clearBigCustomerServiceRedDot", description = description, module = "ui")
    fun invoke(@Param(type = ParamType.JSON_PARAM) param: String,
               @Param(type = ParamType.CROSS_PROCESS_CONTEXT) context: Context?,
               @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?): String {
        val result = ResultData()
        try {
            MLog.info(logTag, "clearBigCustomerServiceRedDot")
            CoreFactory.getCore(IBdBigCustomerServiceDiversity::class.java)?.showServiceEntry()
        } catch (e: Throwable) {
            MLog.errorWithThrowable(logTag, e)
            // Any throwable from the core lookup or call is logged and marked with code -1, so it
            // does not escape to the JS bridge.
            result.code = -1
        }
        if (callback != null) {
            // The callback receives the JSON wrapped in single quotes, unlike the unquoted return
            // value.
            callback.invokeCallback("'${JsonParser.toJson(result)}'")
        }
        return JsonParser.toJson(result)
    }

    private companion object {
        const val description = "清除大客户客服红点"

        @JvmField
        var logTag = "ClearBigCustomerServiceRedDot"
    }
}
