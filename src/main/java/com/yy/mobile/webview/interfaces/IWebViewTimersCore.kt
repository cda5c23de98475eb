/*
 * Declares operations to pause or resume WebView timers, through a Context or one WebView, and to
 * ask whether they are paused.
 */
package com.yy.mobile.webview.interfaces

import android.content.Context
import android.webkit.WebView

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IWebViewTimersCore {
    fun isTimersPaused():Boolean
    fun pauseTimers(context: Context)
    fun resumeTimers(context: Context)
    fun pauseWebViewTimers(webView: WebView)
    fun resumeWebViewTimers(webView: WebView)
}
