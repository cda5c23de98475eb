/*
 * Exposes text encryption to web page script. The data field of the JSON parameter is passed to
 * MiscUtils.encryptText and the output is wrapped in a ResultData. respond serializes that
 * ResultData, passes it in single quotes to the optional callback and returns it.
 */
package com.yy.mobile.webviewbiz.method.data

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.ui.utils.MiscUtils
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import org.json.JSONException
import org.json.JSONObject

class JSAESEncrypt {

    companion object {
        const val logTag = "JSAESEncrypt"
        const val description = "JS加密方法"
    }

    /**
     * On failure data is reset to an empty string and code to -1, so the page always gets the same
     * error shape.
     */
    private fun setErrorResult(resultData: ResultData, errorMsg: String): Unit {
        resultData.code = -1
        resultData.data = ""
        resultData.msg = errorMsg
    }

    @JsMethod(methodName = "aesEncrypt", module = "data", description = description)
    fun aesEncrypt(@Param(type = ParamType.JSON_PARAM) jsonParam: String?, @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?): String? {
        MLog.info(logTag, "aesEncrypt..")
        val resultData = ResultData()
        try {
            if (jsonParam == null || jsonParam.length == 0) {
                MLog.warn(logTag, "param is empty")
                setErrorResult(resultData, "param is empty")
            } else {
                val jsonObject: JSONObject = JSONObject(jsonParam)
                // A missing data field is not treated as an error; optString yields an empty
                // string, which is still encrypted.
                val data = jsonObject.optString("data")
                val dataResult = MiscUtils.encryptText(data)
                resultData.code = 0
                resultData.data = dataResult
                resultData.msg = ""
            }
        } catch (e: JSONException) {
            // Only JSON parse errors are handled; an exception from encryptText propagates to the
            // caller.
            MLog.error(logTag, e)
            setErrorResult(resultData, "json exception error")
        }
        return respond(callback, resultData)
    }

    private fun respond(call: IApiModule.IJSCallback?, result: Any?): String {
        val resultStr = JsonParser.toJson(result)
        call?.invokeCallback("'" + resultStr + "'")
        return resultStr
    }
}
