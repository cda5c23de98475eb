/*
 * JS method webVideoStop stores the page's callback in WebViewVideoListener.errorCallback for the
 * video listener to use. It does nothing else and returns an empty string at once.
 */
package com.yy.mobile.webviewbiz.method.ui

import android.content.Context

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.ui.sharpgirls.WebViewVideoListener
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog

class WebVideoStop {

    companion object {
        const val TAG = "WebVideoStop"
        const val DESCRIPTION = "web页面不可见时暂停视频播放"
    }

    @JsMethod(methodName = "webVideoStop", module = "ui", description = DESCRIPTION)
    fun invoke(@Param(type = ParamType.JSON_PARAM) param: String, @Param(type = ParamType.CROSS_PROCESS_CONTEXT) activity:Context, @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback):String {
        MLog.info(TAG, "WebVideoStop WebVideoStop WebVideoStop")
        // A static slot, so each call replaces any earlier callback and only the latest page's
        // callback is kept.
        WebViewVideoListener.errorCallback = callback
        return ""
    }
}
