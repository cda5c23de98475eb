/*
 * Handles openSettings by starting the system location-source settings screen from the given
 * Activity. When the context is missing or not an Activity, code becomes 1 with a failure message;
 * otherwise the result keeps its defaults. The result goes to the callback (if present) as JSON in
 * single quotes and is returned as JSON.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

/**
 *  跳转系统设置
 *
 */
public class OpenSettings {
    public static final String DESCRIPTION = "跳转系统设置";

    @JsMethod(methodName = "openSettings", module = "ui", description = DESCRIPTION)
    public String invoke(@Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context contextHolder, @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData result = new ResultData();
        Activity activity = contextHolder != null && contextHolder instanceof Activity
                ? (Activity) contextHolder : null;
        if (activity != null) {
            // Started with request code 0, and this method does not wait for a result, so the
            // reply is sent as soon as the screen is launched.
            activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 0);
        } else {
            result.code = 1;
            result.msg = "open gps location setting page failed!";
        }
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }
        return JsonParser.toJson(result);
    }
}
