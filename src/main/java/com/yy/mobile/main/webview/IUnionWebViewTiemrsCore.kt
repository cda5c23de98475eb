/*
 * Contract for pausing and resuming web-view timers, either app-wide from a Context or for one
 * WebView.
 */
package com.yy.mobile.main.webview

import android.content.Context
import android.webkit.WebView

interface IUnionWebViewTiemrsCore {
    fun resumeTimers(context: Context)
    fun resumeWebView(webView: WebView)
    fun isEnabled(): Boolean
    fun pauseTimers(context: Context)
    fun pauseWebView(webView: WebView)
}
