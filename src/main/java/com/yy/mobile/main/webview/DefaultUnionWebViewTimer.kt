/*
 * Supplies the default web-view timer core, in which every pause and resume call does nothing.
 */
package com.yy.mobile.main.webview

import android.content.Context
import android.webkit.WebView

class DefaultUnionWebViewTimer : IUnionWebViewTiemrsCore {
    /**
     * Starts false and is the only value isEnabled reports, so it changes only when some caller
     * sets it.
     */
    var enabled: Boolean = false

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun resumeTimers(context: Context) {
    }

    override fun resumeWebView(webView: WebView) {
    }

    override fun pauseTimers(context: Context) {
    }

    override fun pauseWebView(webView: WebView) {
    }


}
