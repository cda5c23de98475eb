/*
 * Receives the anchor uid of a YRead article from web page script and hands it to
 * YReadUndertakeOptMgr.validateAnchorId. The callback is never invoked, and the reply is always a
 * serialized default ResultData.
 */
package com.yy.mobile.webviewbiz.method.data

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.abtest.yreadundertakeopt.YReadUndertakeOptMgr
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import org.json.JSONObject

class YReadAnchorUid {

    companion object {
        const val logTag = "YReadAnchorUid"
        const val description = "获取Y阅文章相关主播uid"
    }

    @JsMethod(methodName = "getYReadAnchorUid", module = "data", description = description)
    fun getYReadAnchorUid(@Param(type = ParamType.JSON_PARAM) param: String,
                          @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?): String {
        MLog.info(logTag, "getYReadAnchorUid param = $param")
        try {
            val jsonObject = JSONObject(param)
            // The uid is read as a string; a missing field becomes an empty string and is still
            // passed on.
            val uid = jsonObject.optString("uid")
            MLog.info(logTag, "getYReadAnchorUid uid = $uid")
            with(YReadUndertakeOptMgr.instance) {
                validateAnchorId(uid)
            }
        } catch (e: Exception) {
            // Failures are only logged, so the page cannot tell them apart from success.
            MLog.error(logTag, "getYReadAnchorUid invoke failed")
        }
        val resultData = ResultData()
        return JsonParser.toJson(resultData)
    }

}
