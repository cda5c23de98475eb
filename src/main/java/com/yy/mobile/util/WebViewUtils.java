/*
 * Holds WebView helpers: one turns off forced dark rendering while the app is in dark mode, and
 * one wraps a JavaScript function call in a javascript: URL that logs any thrown error to the
 * console.
 */
package com.yy.mobile.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.yy.mobile.util.log.MLog;

public class WebViewUtils {
    public static final String TAG = "WebViewUtils";

    /**
     * 关闭webview的自动深色模式
     */
    public static void disableForceDark(WebView webView) {
        // Acts only in dark mode, and logs any exception from the settings call instead of passing
        // it on.
        if (ScreenUtil.isDarkMode()) {
            try {
                MLog.debug(TAG, "disable webview auto compat");
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            } catch (Exception e) {
                MLog.errorWithThrowableTag(
                    TAG,
                    "disable error",
                    e);
            }
        }
    }

    public static String buildJsCall(String func) {
        return buildJsCall(func, "");
    }

    public static String buildJsCall(String func, String param) {
        // param is inserted verbatim, so buildJsCall("f", "1") yields a URL that runs f(1).
        return "javascript:try{" + func + "(" + param + ")}catch(e){if(console)console.log(e)}";
    }

}
