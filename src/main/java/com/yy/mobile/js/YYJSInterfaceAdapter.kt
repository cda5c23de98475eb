/*
 * Turns WebView navigations whose URL authority is jsbridge into calls on a YYJSInterface, for use
 * from WebViewClient.shouldOverrideUrlLoading. The module and method come from the second and
 * third path segments, and params and callback come from the query. The callback name gets the
 * IDENTIFY prefix, so YYJSInterface answers by calling that global JS function directly. Calls
 * detected on the main thread are posted to a single background HandlerThread shared by all
 * adapters.
 */
package com.yy.mobile.js

import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.atomic.AtomicInteger
import tv.athena.klog.api.KLog

/**
 * 适用于 [WebViewClient.shouldOverrideUrlLoading]
 */
class YYJSInterfaceAdapter private constructor(private val yjsInterface: YYJSInterface?) {

    companion object {
        const val IDENTIFY = "garvato#"
        const val PARAMS_KEY = "params"
        const val CALLBACK_KEY = "callback"
        const val SUPPORT_SCHEME = "garvato"
        const val SUPPORT_AUTHORITY = "jsbridge"

        /**
         * Shared by all adapters; each new instance takes the next value for its log tag.
         */
        private val autoIncrementId = AtomicInteger(0)

        private val methodInvokeThread = HandlerThread("YYJSInterfaceAdapter-${autoIncrementId.get()}")

        /**
         * Built on first use, which also starts the shared thread, so nothing runs until a
         * main-thread call needs it.
         */
        private val methodHandler: Handler by lazy {
            if (!methodInvokeThread.isAlive) methodInvokeThread.start()
            Handler(methodInvokeThread.looper)
        }

        @Suppress("KDocUnresolvedReference")
        @JvmStatic
        fun obtain(yjsInterface: YYJSInterface?): YYJSInterfaceAdapter =
            YYJSInterfaceAdapter(
                yjsInterface
            )
    }

    private val tag = "YYJSInterfaceAdapter-${autoIncrementId.incrementAndGet()}"

    private fun invokeJsMethod(
        module: String,
        method: String,
        params: String,
        callback: String
    ) {
        KLog.i(
            tag,
            "invokeJsMethod: $module-$method: params: $params, cb: $callback. thread:${Thread.currentThread().name}"
        )

        yjsInterface?.invoke(module, method, params, callback)
    }

    /**
     * Return true -> goon intercept; false -> normal operation <br></br>
     * scheme://jsbridge/v1/[module]/[method]?params=...&callback=...
     */
    fun shouldOverrideUrlLoading(url: String?): Boolean {
        KLog.i(tag, "invoke: ${url}")
        url?.let { u ->
            val uri = Uri.parse(u)
            // Only the authority is compared; a URL with any other authority, or none, is left to
            // the WebView's normal handling.
            if (SUPPORT_AUTHORITY != uri.authority) {
                return false
            }
            val pathSegments = uri.pathSegments
            if (pathSegments.size < 3) {
                KLog.e(tag, "Illeagle uri. example: ${SUPPORT_SCHEME}://${SUPPORT_AUTHORITY}/v1/[module]/[method]")
                return false
            }
            val module = pathSegments[1] // 0 是v1 版本号
            val method = pathSegments[2]
            val params = uri.getQueryParameter(PARAMS_KEY) ?: ""
            // A missing callback still yields IDENTIFY alone, which is non-empty, so YYJSInterface
            // still builds a callback object for it.
            val callback = IDENTIFY + (uri.getQueryParameter(CALLBACK_KEY) ?: "")
            // Main-thread calls are moved to the background thread; true is returned before they
            // run, and invoke's return value is discarded on both paths.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                methodHandler.post {
                    invokeJsMethod(module, method, params, callback)
                }
            } else {
                invokeJsMethod(module, method, params, callback)
            }
            return true
        }
        return false
    }
}
