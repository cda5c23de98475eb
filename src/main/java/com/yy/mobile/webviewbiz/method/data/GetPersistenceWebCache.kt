/*
 * Lets web page script read a value the app stored for it in CommonPref. The JSON parameter names
 * the key, the stored string is looked up and serialized by JsonParser, and the same text goes
 * both to the optional callback and back as the return value.
 */
package com.yy.mobile.webviewbiz.method.data

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import org.json.JSONObject

/**
 * 获取到web端持久化缓存:提供给JS使用
 */
class GetPersistenceWebCache {
    companion object {
        const val logTag: String = "GetPersistenceWebCache"
        const val description = "获取web端持久化缓存"

    }

    /**
     *  获取web端持久化缓存:提供给JS使用
     */
    @JsMethod(methodName = "getPersistenceWebCache", description = description, module = "data")
    fun getPersistenceWebCache(@Param(type = ParamType.JSON_PARAM) param: String
                                 , @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?
    ): String? {
        MLog.debug(logTag, "checkinStatus: param=$param")
        var cacheValue = ""
        try {
            val jsonObject = JSONObject(param)
            val key = jsonObject.optString("key")
            // A key not present in CommonPref reads as the empty default before it is serialized.
            cacheValue = JsonParser.toJson(CommonPref.getInstance().getString(key, ""))
        } catch (t: Throwable) {
            MLog.debug(logTag, t.message)
        }
        // The callback runs even after a parse failure, then with the unchanged initial value.
        callback?.invokeCallback("'$cacheValue'")
        return cacheValue
    }
}
