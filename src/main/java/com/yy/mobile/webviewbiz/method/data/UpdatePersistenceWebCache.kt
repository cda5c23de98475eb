/*
 * Lets web page script store values in CommonPref. Every top-level key of the JSON parameter is
 * written as a string under the same name. The outcome goes to the optional callback as a
 * serialized ResultData in single quotes.
 */
package com.yy.mobile.webviewbiz.method.data

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import org.json.JSONObject

/**
 * 更新到web端持久化缓存:提供给JS使用
 */
class UpdatePersistenceWebCache {
    companion object {
        const val logTag: String = "UpdatePersistenceWebCache"
        const val description = "更新web端持久化缓存"

    }

    /**
     *  更新到web端持久化缓存:提供给JS使用
     */
    @JsMethod(methodName = "updatePersistenceWebCache", description = description, module = "data")
    fun updatePersistenceWebCache(@Param(type = ParamType.JSON_PARAM) param: String
                                   , @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?
    ): String? {
        MLog.debug(logTag, "checkinStatus: param=$param")

        val resultData = ResultData()
        try {
            val jsonObject = JSONObject(param)
            //取出所有key
            val keys = jsonObject.keys()
            // Entries are written one at a time, so a failure partway through leaves the keys
            // already written in place.
            while (keys.hasNext()) {
                val key = keys.next()
                // optString stores non-string values, such as numbers or booleans, as their text
                // form.
                val value = jsonObject.optString(key)

                CommonPref.getInstance().putString(key, value)
            }
            resultData.code = 0
            callback?.invokeCallback(("'" + JsonParser.toJson(resultData) + "'").toString())
        }catch (t: Throwable) {
            resultData.code = -1

            resultData.msg = t.message
            val resultStr = JsonParser.toJson(resultData)

            callback?.invokeCallback(("'" + resultStr + "'").toString())
        }
        // The return value carries no result; the page learns of success or failure only through
        // the callback.
        return ""
    }
}
