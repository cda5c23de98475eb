/*
 * Exposes a JS-callable ui method that opens the system application-details settings screen for
 * the app. It builds an Intent with that settings action and a package URI taken from the current
 * activity, then starts it from the given context. It reports code 0 or -1 through the JS callback
 * and also returns the same JSON.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

class GotoSystemApplicationSetting {

  @JsMethod(description = pageName, methodName = "gotoSystemApplicationSetting", module = "ui")
  operator fun invoke(
    @Param(type = ParamType.JSON_PARAM) param: String,
    @Param(type = ParamType.CONTEXT) context: Context,
    @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback
  ): String {
    val resultData = ResultData()
    val result = runCatching {
      MLog.info(TAG, "GotoSystemApplicationSetting..")

      val intent = Intent()
      intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
      // The package name comes from the current activity, not from context. A null result here
      // would throw, and runCatching would turn that into code -1.
      val activity: Activity = YYActivityManager.INSTANCE.getCurrentActivity()
      intent.data = Uri.fromParts("package",activity.packageName,null)
      context.startActivity(intent)
      resultData.code = 0
    }
    if (result.isFailure) {
      resultData.code = -1
    }
    // The callback is invoked exactly once, after either outcome, and the return value carries the
    // same code without the surrounding quotes.
    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'")
    return JsonParser.toJson(resultData)
  }

  companion object {
    const val pageName = "去通知权限设置页"
    const val TAG = "GotoSystemApplicationSetting"
  }

}
