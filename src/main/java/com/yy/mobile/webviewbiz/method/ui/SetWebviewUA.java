/*
 * Appends the "ua" value from the JSON to the current user agent string of the WebView reached
 * through a weak reference held by UiJsParam. The callback gets "1" when a WebView is present and
 * "0" when it is absent or the JSON cannot be parsed. A JSON error returns a bare "0"; other paths
 * return the serialized default ResultData.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.webkit.WebView;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.ui.webview.purewebview.IWebviewCommonMethod;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置webView的ua
 */
public class SetWebviewUA {
    public static final String LOG_TAG ="SetWebviewUA";
    public static final String DESCRIPTION = "设置WebView用户代理";
    @JsMethod(description = SetWebviewUA.DESCRIPTION, methodName = "setWebviewUA", module = "ui")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                         @Param(type = ParamType.JS_PARAM) UiJsParam param,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {

        ResultData data = new ResultData();
        final WebView webView;
        // The WebView host is held weakly; a null param or a cleared reference leaves
        // webviewCommonMethod null, which skips all work and sends no callback.
        WeakReference<IWebviewCommonMethod> ref=null;
        if (param!=null){
             ref = param.getCommonMethodRef();
        }
        IWebviewCommonMethod webviewCommonMethod = null;
        if (ref!=null){
            webviewCommonMethod = ref.get();
        }
        if (null != webviewCommonMethod) {
            webView = webviewCommonMethod.getWebView();
            MLog.info(LOG_TAG,"setWebViewUA:" + jsonParam);
            try {
                JSONObject jsonObject = new JSONObject(jsonParam);

                // optString returns an empty string when "ua" is missing, so the user agent stays
                // the same.
                String ua = jsonObject.optString("ua");
                if (webView != null && webView.getSettings() != null) {
                    // Appends with no separator: with "ua" set to "Foo/1", a user agent ending in
                    // "Safari/537.36" becomes "...Safari/537.36Foo/1".
                    webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ua);
                }

                if (jsCallback != null) {
                    // "1" only reports that a WebView existed, even if its settings were null.
                    jsCallback.invokeCallback(webView != null ? "1" : "0");
                }

            } catch (JSONException e) {
                if (jsCallback != null) {
                    jsCallback.invokeCallback("0");
                }
                // Only a parse failure returns "0" in place of the ResultData JSON.
                return "0";
            }

        }
        return JsonParser.toJson(data);
    }
}
