/*
 * Serves the JS bridge call ui.requestPermission. It reads the space-separated "permission" field
 * from the JSON argument and runs two AndPermission checks on the resulting list to choose a
 * result code. It sends that result both to the JS callback and as the return value. The checks
 * give codes 0, 1 or 2, and -1 is used when anything throws, such as malformed JSON or a missing
 * "permission" key.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod

import android.content.Context

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yanzhenjie.permission.AndPermission
import com.yy.mobile.kotlinex.ifElse
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

import org.json.JSONObject

class RequestPermission {
    companion object {
        const val TAG = "RequestPermission"
        const val description = "请求权限"
    }

    @JsMethod(module = "ui", methodName = "requestPermission", description = description)
    operator fun invoke(
        @Param(type = ParamType.JSON_PARAM) param: String,
        @Param(type = ParamType.CONTEXT) context: Context,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback
    ): String {

        val resultData = ResultData()
        try {
            val jsonObject = JSONObject(param)

            val permission: String = jsonObject.getString("permission")

            // Splitting on a single space turns "A B" into [A, B], but a double space leaves an
            // empty entry in the list.
            val perms = permission.split(" ")
            if (AndPermission.a(context, perms.toTypedArray())) {
                MLog.info(TAG, "have permission")
                resultData.code = 0
                resultData.msg = "有权限"
            } else {
                // Always-denied permissions report code 2, otherwise code 1
                AndPermission.a(context, perms.toList()).ifElse({
                    resultData.code = 2
                    resultData.msg = "没有权限且不再提醒"
                }, {
                    resultData.code = 1
                    resultData.msg = "没有权限"
                })
            }
            // The callback receives the JSON wrapped in single quotes, while the method's return
            // value is the bare JSON of the same resultData.
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'")
        } catch (e: Throwable) {
            MLog.info(TAG, "request permission error")
            resultData.code = -1
            resultData.msg = "操作异常"
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'")
        }

        return JsonParser.toJson(resultData)
    }
}
