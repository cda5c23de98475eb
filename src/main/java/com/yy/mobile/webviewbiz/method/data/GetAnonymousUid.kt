/*
 * Answers the JS bridge call getAnonymousUid by reading the anonymous uid from the login core,
 * logging it, and handing it back JSON-encoded both as the return value and through the optional
 * callback.
 */
package com.yy.mobile.webviewbiz.method.data

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import org.json.JSONObject

class GetAnonymousUid {
  @JsMethod(methodName = "getAnonymousUid", description = "获取匿名uid", module = "data")
  fun getAnonymousUid(
    @Param(type = ParamType.JSON_PARAM) param: String?,
    @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?,
  ) : String {
    val loginCore: ILoginCore = CoreFactory.getCore(ILoginCore::class.java)
    val anoymousUid = loginCore.anoymousUid
    MLog.info(LOG_TAG, "getAnonymousUid ${anoymousUid}")

    // Encoded once here, then quoted again for the callback as a JS string literal; the direct
    // return stays unquoted, and a null callback is just skipped.
    val jsonStr = JsonParser.toJson(anoymousUid)
    callback?.invokeCallback(JSONObject.quote(jsonStr))
    return jsonStr
  }
  companion object {
    @JvmField
    var LOG_TAG = "GetAnonymousUid"
    const val DESCRIPTION = "获取匿名uid"
  }
}
