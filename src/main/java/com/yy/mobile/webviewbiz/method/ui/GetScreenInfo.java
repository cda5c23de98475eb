/*
 * Answers ui.getScreenInfo with the decor size from ScreenUtil, the status bar height, the density
 * and a landscape flag. w and h are reordered so that w is the shorter side, which gives the size
 * in portrait terms whatever the orientation. isLand carries the actual orientation.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class GetScreenInfo {
    public static final String TAG = "GetScreenInfo";

    public static final String description = "获取屏幕信息";

    @JsMethod(module = "ui", methodName = "getScreenInfo", description = description)
    public String getScreenInfo(@Param(type = ParamType.CONTEXT) Context context, @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        JSONObject json = new JSONObject();
        try {
            boolean isLan = false;
            Activity activity = null;
            if (context != null && context instanceof Activity)
                activity = (Activity) context;
            int width = ScreenUtil.getInstance().getDecorWidth();
            int height = ScreenUtil.getInstance().getDecorHeight();
            // Orientation is read only from an Activity context; any other context reports isLand
            // 0.
            if (activity != null) {
                int orientation = activity.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isLan = true;
                }
            }
            // The swap makes sure w never exceeds h. For example, a decor of 1920 by 1080 is
            // reported as w 1080 and h 1920.
            if (width > height) {
                int t = width;
                width = height;
                height = t;
            }
            json.put("w", width);
            json.put("h", height);
            ScreenUtil.getInstance();
            json.put("statusBarHeight", ScreenUtil.getStatusBarHeight());
            // isLand is sent as the integer 1 or 0, not as a boolean.
            json.put("isLand", isLan?1:0);
            json.put("density",ScreenUtil.getInstance().getDensity());
            if (jsCallback != null) {
                jsCallback.invokeCallback(JSONObject.quote(json.toString()));
            }
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }
        // The callback receives the JSONObject.quote form, while the return value goes through
        // JsonParser.toJson.
        return JsonParser.toJson(json.toString());
    }
}
