/*
 * Gives web view hosts a listener base class whose callbacks all forward to a dynamic proxy that
 * does nothing. Subclasses override only the callbacks they need. The rest reach the proxy, which
 * returns null, so by default the value-returning callbacks yield no response, animation or
 * string.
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
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

// No-op listener: every call on the proxy does nothing.
fun getEmptyWebViewExtListener() = Proxy.newProxyInstance(IWebViewExtContractListener::class.java.classLoader,
        arrayOf<Class<*>>(IWebViewExtContractListener::class.java),
        object : InvocationHandler {
            // Returning null works for the adapter's calls because each overridden method returns
            // Unit or a nullable reference type.
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
                return null
            }
        }) as IWebViewExtContractListener

/**
 * It is open so subclasses can replace single callbacks, while every callback they leave alone
 * still satisfies the full interface and does nothing.
 */
open class WebViewExtListenerAdapter : IWebViewExtContractListener {
    /**
     * Each adapter instance builds its own proxy when it is constructed, and because the field is
     * private and fixed, subclasses cannot swap in another delegate.
     */
    private val delegate: IWebViewExtContractListener = getEmptyWebViewExtListener()

    override fun onActWebData(param: String?) {
        delegate.onActWebData(param)
    }

    override fun changeHeight(height: Int) {
        delegate.changeHeight(height)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        delegate.onReceivedTitle(view, title)
    }

    /**
     * By default a page's module call gets null back, since the proxy returns null for every
     * method.
     */
    override fun invokeFromWebPage(moduleName: String?, methodName: String?, param: String?, ijsCallback: IApiModule.IJSCallback?, context: Context?): String? {
        return delegate.invokeFromWebPage(moduleName, methodName, param, ijsCallback, context)
    }

    override fun onPageStarted(view: WebView?, url: String?, favIcon: Bitmap?) {
        delegate.onPageStarted(view, url, favIcon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        delegate.onPageFinished(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?) {
        delegate.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return delegate.shouldInterceptRequest(view, url)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): android.webkit.WebResourceResponse? {
        return delegate.shouldInterceptRequest(view, request)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        delegate.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        delegate.onReceivedHttpError(view, request, errorResponse)
    }

    /**
     * This returns null unless overridden, so the caller gets no custom animation.
     */
    override fun createAnim(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return delegate.createAnim(transit, enter, nextAnim)
    }

    override fun handleBackAction() {
        delegate.handleBackAction()
    }

    override fun onViewCreated(view: View) {
        delegate.onViewCreated(view)
    }

}
