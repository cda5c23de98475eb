/*
 * Handles the JavaScript call "ui.toJSSupportedWebView". It reads a url from the JSON argument
 * and, if the context is an Activity, posts navigation to that url through IWebNavigationCore on
 * the UI thread. The result reports -1 for a non-Activity context or a parse failure, and is sent
 * through the callback and returned.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.IWebNavigationCore;
import com.garvato.core.CoreFactory;

import org.json.JSONObject;

public class ToJSSupportedWebView {

    public static final String TAG = "ToJSSupportedWebView";
    public static final String DESCRIPTION = "跳转WebView页面";

    @JsMethod(module = "ui", methodName = "toJSSupportedWebView", description = DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String str,
            @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
            @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        final ResultData result = new ResultData();
        // A null context also yields null, because instanceof is false for null.
        final Activity activity = (context != null && context instanceof Activity) ? (Activity) context : null;
        try {
            JSONObject json = new JSONObject(str);
            // optString returns an empty string when "url" is missing, and navigation is still
            // attempted with it.
            final String url = json.optString("url");
            if (activity != null) {
                // Navigation is only scheduled here, so the result reflects whether it was posted,
                // not whether the page opened.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(activity, url);
                    }
                });
            } else {
                MLog.warn(TAG, "invalid context.");
                result.code = -1;
            }
        } catch (Throwable e) {
            MLog.warn(TAG, "get url error:" + e.getMessage());
            result.code = -1;
            JsonParser.toJson(result);
        }

        // Sent immediately, before the posted navigation runs.
        if (callback != null) {
            callback.invokeCallback("\'" + JsonParser.toJson(result) + "\'");
        }
        return JsonParser.toJson(result);
    }
}
