/*
 * Reports whether the context's current configuration is landscape, as isLandscape 1 or 0, through
 * ui.getOrientation. The result is sent to the callback wrapped in single quotes and returned as
 * JsonParser.toJson of the quoted JSON text.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.content.Context;
import android.content.res.Configuration;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class GetOrientation {

    public final static String TAG = "GetOrientation";
    public static final String description = "举报弹窗";

    @JsMethod(module = "ui", methodName = "getOrientation", description = description)
    public String getOrientation(@Param(type = ParamType.CONTEXT) Context context,
                                 @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        JSONObject json = new JSONObject();
        try {
            // A null context reports 0 instead of failing, so portrait is the default answer.
            if (context == null) {
                json.put("isLandscape", 0);
            } else {
                int orientation = context.getResources().getConfiguration().orientation;
                // Only ORIENTATION_LANDSCAPE maps to 1; portrait and undefined orientations both
                // give 0.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    json.put("isLandscape", 1);
                } else json.put("isLandscape", 0);
            }
            if (jsCallback != null) {
                jsCallback.invokeCallback("'" + json.toString() + "'");
            }
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }
        // The return value is encoded twice: first quoted by JSONObject.quote, then passed through
        // JsonParser.toJson.
        return JsonParser.toJson(JSONObject.quote(json.toString()));
    }
}
