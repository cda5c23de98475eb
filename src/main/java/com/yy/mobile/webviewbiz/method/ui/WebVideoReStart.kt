/*
 * JS method webVideoReStart stores the page's callback in WebViewVideoListener.playCallback for
 * the video listener to use. It does nothing else and returns an empty string at once.
 */
package com.yy.mobile.webviewbiz.method.ui

import android.content.Context

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.ui.sharpgirls.WebViewVideoListener
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog

class WebVideoReStart {
    companion object {
        const val TAG = "WebVideoReStart"
        const val DESCRIPTION = "web页面可见时重新播放视频"
    }

    @JsMethod(methodName = "webVideoReStart", module = "ui", description = DESCRIPTION)
    fun invoke(@Param(type = ParamType.JSON_PARAM) param: String, @Param(type = ParamType.CROSS_PROCESS_CONTEXT) activity:Context, @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback):String {
        MLog.info(TAG, "WebVideoReStart WebVideoReStart WebVideoReStart")
        // A static slot, so each call overwrites the previous page's callback and only the latest
        // one is kept.
        WebViewVideoListener.playCallback = callback
        return ""
    }
}
