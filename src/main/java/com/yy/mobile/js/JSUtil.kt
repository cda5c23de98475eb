/*
 * Shares the Gson used for JS results and a lazily built 404 result, wrapped in single quotes so
 * callbacks get it as a JS string argument.
 */
package com.yy.mobile.js

import com.google.gson.Gson
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule

var jsGson: Gson = Gson()

val notMatchMethodResultStr: String by lazy {
    jsGson.toJson(ResultData(404))
}
val notMatchMethodCallbackResultStr: String by lazy {
    "'${notMatchMethodResultStr}'"
}

fun callbackJsNotMatch(callback: IApiModule.IJSCallback?) {
    callback?.invokeCallback(notMatchMethodCallbackResultStr)
}
