/*
 * Provides a no-op IWebViewTimersCore. Every pause and resume call does nothing, and
 * isTimersPaused returns a private flag that nothing in the class changes, so it reports false.
 */
package com.yy.mobile.plugin.livebasesdk.defaultimpl

import android.content.Context
import android.webkit.WebView
import com.yy.mobile.webview.interfaces.IWebViewTimersCore

class DefaultIWebViewTimer : IWebViewTimersCore {
    override fun isTimersPaused(): Boolean {
        return timersEnabled
    }

    override fun pauseWebViewTimers(webView: WebView) {

    }

    override fun resumeWebViewTimers(webView: WebView) {

    }

    private var timersEnabled: Boolean = false

    override fun pauseTimers(context: Context) {

    }

    override fun resumeTimers(context: Context) {

    }

}
