/*
 * Adapts the web-view module's timer interface to the flavor core resolved through Spdt, and each
 * method forwards its argument to that core unchanged.
 */
package com.yy.mobile.main.webview

import android.content.Context
import android.webkit.WebView

import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.webview.interfaces.IWebViewTimersCore

class UnionWebViewTimer : IWebViewTimersCore {

    /**
     * Resolved through Spdt on every call rather than stored, so each call uses whatever core Spdt
     * hands back.
     */
    private fun getCore(): IUnionWebViewTiemrsCore = Spdt.getOrNew2(IUnionWebViewTiemrsCore::class.java)

    /**
     * Paused state is read from the core's isEnabled, so with DefaultUnionWebViewTimer it follows
     * that class's enabled flag.
     */
    override fun isTimersPaused() = getCore().isEnabled()

    override fun pauseTimers(context: Context) = getCore().pauseTimers(context)

    override fun resumeTimers(context: Context) = getCore().resumeTimers(context)

    override fun pauseWebViewTimers(webView: WebView) = getCore().pauseWebView(webView)

    override fun resumeWebViewTimers(webView: WebView) = getCore().resumeWebView(webView)
}
