/*
 * Implements those hooks by reading both device ids from an API looked up through
 * InternalApiBridge, returning an empty fallback id and cancelling on SSL errors.
 */
package com.yy.mobile.main.webview

import android.webkit.SslErrorHandler

import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionDeviceInfoAction

class UnionWebViewClient : IWebViewClientDiversity {

    /**
     * Looked up again on each call, and when no API comes back, getCUid and getZid return an empty
     * string.
     */
    private fun getDeviceInfoAction(): YY2UnionDeviceInfoAction? {
        return InternalApiBridge.getApi(YY2UnionDeviceInfoAction::class.java)
    }

    override fun getFallbackId(): String {
        return ""
    }

    override fun handleSslError(handler: SslErrorHandler, error: Boolean): Boolean {
        // Handle SSL certificate verification failures by cancelling the connection.
        handler.cancel()
        // Returns true for both values of error, so the caller treats every SSL error as handled
        // once it is cancelled.
        return true
    }

    override fun getCUid(): String = getDeviceInfoAction()?.getCUid() ?: ""

    override fun getZid(): String = getDeviceInfoAction()?.getZid() ?: ""
}
