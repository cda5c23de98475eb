/*
 * Flavor-specific hooks a web-view client asks for: a fallback id, SSL error handling that reports
 * whether it took over, and two device ids.
 */
package com.yy.mobile.main.webview

import android.webkit.SslErrorHandler

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IWebViewClientDiversity {

    fun getFallbackId(): String

    /**
     * @return whether handled
     */
    fun handleSslError(handler: SslErrorHandler, error: Boolean): Boolean

    fun getCUid(): String

    fun getZid(): String
}
