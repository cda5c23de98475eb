/*
 * Declares, in one Kotlin interface, the callbacks of IWebViewEventListener and of its JavaScript,
 * HTTP-error and interception extensions. It extends none of them, so an implementer cannot be
 * passed where those Java listeners are expected. IWebViewExtListener's progress callback has no
 * counterpart here.
 */
package com.yy.mobile.ylink.bridge.coreapi

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.animation.Animation
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.yy.mobile.util.javascript.apiModule.IApiModule

/**
 * Everything a web-view fragment reports to its host: page loading and errors, requests it may
 * answer itself, the page's JavaScript calls, resize and back requests, and its animation.
 */
interface IWebViewExtContractListener {
    fun onActWebData(param: String?)

    fun changeHeight(height: Int)

    /**
     * view is non-null here, as is onViewCreated's view, unlike the other WebView parameters. A
     * Kotlin implementer therefore throws at entry if Java code passes null there.
     */
    fun onReceivedTitle(view: WebView, title: String?)

    fun invokeFromWebPage(moduleName: String?, methodName: String?, param: String?, ijsCallback: IApiModule.IJSCallback?, context: Context?): String?

    fun onPageStarted(view: WebView?, url: String?, favIcon: Bitmap?)

    fun onPageFinished(view: WebView?, url: String?)

    fun shouldOverrideUrlLoading(view: WebView?, url: String?)

    fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse?

    fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse?

    fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?)

    fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?)

    fun createAnim(transit: Int, enter: Boolean, nextAnim: Int): Animation?

    fun handleBackAction()

    fun onViewCreated(view: View)
}
