/*
 * Exposes gotoFeedbackPage as a JS-callable ui method through saveLocalImage. It resolves
 * Union2YYRouteAction through InternalApiBridge and opens the feedback page with a cross-process
 * context.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod

import android.content.Context
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYRouteAction
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog

class GotoFeedbackPage {

  /**
   * H5跳转意见反馈页面
   */
  @JsMethod(description = "H5跳转意见反馈页面",
    methodName = "gotoFeedbackPage",
    module = "ui")
  fun saveLocalImage(@Param(type = ParamType.CROSS_PROCESS_CONTEXT) context: Context,
                     @Param(type = ParamType.JSON_PARAM) param: String,
                     @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?) {
    val api = InternalApiBridge.getApi(Union2YYRouteAction::class.java)
    MLog.info("GotoFeedbackPage", "action = $api")
    api?.openFeedbackPage(context)
    // The reply depends solely on whether the API lookup returned null. A missing callback simply
    // skips the reply.
    callback?.invokeCallback(if (api == null) "fail" else "success")
  }
}
