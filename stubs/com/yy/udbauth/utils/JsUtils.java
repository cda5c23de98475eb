// Stand-in for the UDB sign-in SDK's JsUtils: checkWebView hardens a sign-in web view before it loads a page.
package com.yy.udbauth.utils;

import android.webkit.WebView;

public class JsUtils {
    /** Removes the platform's script bridges that pages could reach. */
    public static void checkWebView(WebView webView) {
        if (webView == null) return;
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
