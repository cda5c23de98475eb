package com.yy.mobile.js.webapi

import android.webkit.WebView

/**
 * The WebView a [JavascriptApi] puts its JS interfaces on; getWebView is null once it is gone.
 */
interface WebViewApi {
    fun addJavascriptInterface(obj: Any, name: String)

    fun removeJavascriptInterface(name: String)

    fun getWebView(): WebView?
}
