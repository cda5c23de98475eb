/*
 * Object exposed to page JavaScript. Its two annotated methods pass incoming messages and
 * handler-not-found reports on to the IBridgeClient given at construction.
 */
package com.yy.mobile.ui.utils.js.bridge;

import android.webkit.JavascriptInterface;

import com.yy.mobile.util.log.MLog;

public class JSBridge {
    public static final String TAG = "JSBridge";

    /**
     * Public and nullable; both entry points check it, so calls with no client are dropped.
     */
    public IBridgeClient bridgeClient = null;

    public JSBridge(IBridgeClient bridgeClient) {
        this.bridgeClient = bridgeClient;
    }

    /**
     * 接收js发来的数据，交给bridgeClient分发
     */
    @JavascriptInterface
    public void javaScriptMessageBridge(String body) {
        if (bridgeClient != null) {
            bridgeClient.dispatchMessage(body);
        }
    }

    /**
     * js端找不到对应的handler时调用此方法。
     * @param callbackId 调用js时传入的回调id
     * @param handlerName js端不存在的handler name
     */
    @JavascriptInterface
    public void onJsHandlerNotFound(String callbackId, String handlerName) {
        // The verbose log is written only when MLog does not report debug mode.
        if (!MLog.isDebugMode()) MLog.verbose(TAG, "jdoe, onJsHandlerNotFound, callbackId = " + callbackId + ", handlerName = " + handlerName);
        if (bridgeClient != null) {
            bridgeClient.dispatchHandlerNotFound(callbackId, handlerName);
        }
    }
}
