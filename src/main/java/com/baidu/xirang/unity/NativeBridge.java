/*
 * Bridges a web page and native code through a BDWebViewInterface. postMessage parses each JSON
 * call and dispatches on its name; "close" goes straight to the web view, and "zid" answers later
 * through a ReturnCall. The reply, and any event sent by call, is run as JavaScript in the page.
 * clearJsInterface drops the web view, and every entry point copies the field to a local and
 * returns when it is null.
 */
package com.baidu.xirang.unity;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The page's "NativeBridge" object. The page posts {name, data, callbackId} calls; the native side
 * answers through window.NativeBridgeCallback and raises page events through window.NativeBridgeEvent.
 */
public class NativeBridge {

    public interface ReturnCall {
        void onCall(String result);
    }

    /**
     * Not final, because clearJsInterface sets it to null; readers take a local copy first so one
     * call sees a single value.
     */
    private BDWebViewInterface mWebView;
    private final Gson mGson = new Gson();

    public NativeBridge(BDWebViewInterface webView) {
        mWebView = webView;
    }

    /**
     * Sends a page event, such as "Page.show".
     */
    public void call(String event) {
        BDWebViewInterface webView = mWebView;
        if (webView != null) {
            // JSONObject.quote turns the event into an escaped JS string literal, and the leading
            // existence check avoids a script error when the page defines no handler.
            webView.nativeEvaluateJs("window.NativeBridgeEvent && window.NativeBridgeEvent("
                    + JSONObject.quote(event) + ")", null);
        }
    }

    @JavascriptInterface
    public void postMessage(String json) {
        final BDWebViewInterface webView = mWebView;
        if (webView == null || json == null) {
            return;
        }
        final JsCallData call;
        // Malformed JSON, a null result or a call without a name is dropped silently.
        try {
            call = mGson.fromJson(json, JsCallData.class);
        } catch (Exception e) {
            return;
        }
        if (call == null || call.name == null) {
            return;
        }
        switch (call.name) {
            case "close":
                webView.nativeBridgeClose();
                break;
            case "zid":
                webView.nativeHandleZidCall(new ReturnCall() {
                    @Override
                    public void onCall(String result) {
                        if (call.callbackId != null) {
                            // callbackId is an Integer, so it is inserted as a bare number; the
                            // result string is quoted. Calls without a callbackId get no reply.
                            webView.nativeEvaluateJs("window.NativeBridgeCallback && window.NativeBridgeCallback("
                                    + call.callbackId + "," + JSONObject.quote(result) + ")", null);
                        }
                    }
                });
                break;
            // Unknown names are ignored without a reply.
            default:
                break;
        }
    }

    public void clearJsInterface() {
        mWebView = null;
    }

    private static class JsCallData {
        String name;
        String data;
        Integer callbackId;
    }
}
