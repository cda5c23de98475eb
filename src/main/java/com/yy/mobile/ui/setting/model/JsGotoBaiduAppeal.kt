/*
 * Exposes a method to web JavaScript that dismisses the login dialog through the IPassLogin core
 * and returns the outcome to the caller as JSON.
 */
package com.yy.mobile.ui.setting.model

import com.duowan.mobile.jsannotation.JsMethod
import com.yy.mobile.sdkwrapper.login.baidu.IPassLogin
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

class JsGotoBaiduAppeal {
    @JsMethod(module = "ui", methodName = "goBaiduAppeal", description = "调出百度申诉页面")
    fun jsGoBaiduAppeal(): String {
        // Returned as built when the dismissal succeeds; only a thrown error changes its code and
        // message.
        val resultData = ResultData()

        try {
            CoreFactory.getCore(IPassLogin::class.java).dismissLoginDialog()
        } catch (t: Throwable) {
            MLog.errorWithThrowable("JsGotoBaiduAppeal", t)
            // Any Throwable is caught, so the JavaScript side still gets a JSON reply, with code
            // -2 and the exception message.
            resultData.code = -2
            resultData.msg = "invoke error:" + t.message
        }
        return JsonParser.toJson(resultData)
    }

}
