/*
 * Exposes a data-module JS method that pauses a timer by id through the web timer core's
 * pauseTimer. It returns the core's string result and passes it unparsed to the callback when that
 * callback is an INewJSCallback.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.javascript.apiModule.INewJSCallback
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.webtimer.IWebTimerCore

import org.json.JSONObject

/**
 *@purpose 暂停定时器
 */
class PauseTimer {

    companion object {
        const val tag = "pauseTimer"
        const val description = "暂停定时器"
    }

    @JsMethod(
        description = description,
        methodName = tag,
        module = "data"
    )
    fun pauseTimer(
        @Param(type = ParamType.JSON_PARAM) param: String?,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?
    ): String? {
        var result: String? = ""
        try {
            @Suppress("NAME_SHADOWING")
            val param = JSONObject(param)
            val id = param.optString("id")
            val coreManager = ICoreManagerBase.getCore(IWebTimerCore::class.java)
            // A missing IWebTimerCore leaves the result null, and that null is then both returned
            // and sent to the callback.
            result = coreManager?.pauseTimer(id)

            if (callback != null && callback is INewJSCallback) {
                callback.invokeCallbackWithoutJsonParse(result)
            }
            return result
        } catch (t: Throwable) {
            MLog.error(tag, "PauseTimer error = ${t.message}")
        }
        return result
    }
}
