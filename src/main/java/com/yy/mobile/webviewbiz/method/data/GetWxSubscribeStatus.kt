/*
 * Answers a web page's query for the local WeChat subscription status of one template. The
 * templateId from the JSON parameter is passed to the IWXChannelCore obtained from CoreFactory,
 * and the resulting code is packed into a ResultData. respond then serializes that ResultData,
 * hands it in single quotes to the optional callback and returns it.
 */
package com.yy.mobile.webviewbiz.method.data

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.wxchannel.IWXChannelCore
import org.json.JSONException
import org.json.JSONObject

class GetWxSubscribeStatus {

    companion object {
        const val logTag = "GetWxSubscribeStatus"
        const val description = "获取本地微信订阅状态"
    }

    /**
     * Marks a failure by setting both code and data to -1, so the page can tell it apart from a
     * normal reply.
     */
    private fun setErrorResult(resultData: ResultData, errorMsg: String): Unit {
        resultData.code = -1
        resultData.data = -1
        resultData.msg = errorMsg
    }

    @JsMethod(methodName = "getWxSubscribeStatus", module = "data", description = description)
    fun getWxSubscribeStatus(@Param(type = ParamType.JSON_PARAM) jsonParam: String?, @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?): String? {
        MLog.info(logTag, "jsonParam value is " + jsonParam)
        val resultData: ResultData = ResultData()
        try {
            if (jsonParam == null || jsonParam.length == 0) {
                MLog.warn(logTag, "param is empty")
                setErrorResult(resultData, "param is empty")
            } else {
                val jsonObject: JSONObject = JSONObject(jsonParam)
                val charge_id = jsonObject.optString("templateId")
                // With no core registered the call still reports code 0, and only data carries -1,
                // so the page must check data as well as code.
                if (CoreFactory.getCore(IWXChannelCore::class.java) != null) {
                    resultData.data = CoreFactory.getCore(IWXChannelCore::class.java).getWxStatusCode(charge_id)
                } else {
                    resultData.data = -1
                    MLog.error(logTag, "getCore is null!")
                }
                resultData.code = 0
                resultData.msg = ""
            }
        } catch (e: JSONException) {
            // Only JSON parse errors are caught here; any other exception leaves this method.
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
