/*
 * Answers ui.getScreenSize with a width and height for the page. It prefers the values held by
 * ILivePluginCore and falls back to the Activity's screen metrics. Plugin values are divided by
 * the core's scale ratio and fallback values by the display density. In the fallback, the shorter
 * side becomes w and the status bar height is taken off the longer side. The result goes quoted to
 * the callback, is logged, and is returned through JsonParser.toJson.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Window;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.mobilelive.ILivePluginCore;

import org.json.JSONObject;

public class GetScreenSize {

    public static final String TAG = "GetScreenSize";
    public static final String description = "获取屏幕尺寸";

    @JsMethod(module = "ui", methodName = "getScreenSize", description = description)
    public String getScreenSize(@Param(type = ParamType.CONTEXT) Context context,
                                @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        JSONObject json = new JSONObject();
        Rect frame = new Rect();
        try {
            Activity activity = null;
            if (context != null && context instanceof Activity)
                activity = (Activity) context;
            Window window = null;
            if (activity != null) window = activity.getWindow();
            if (window != null) window.getDecorView().getWindowVisibleDisplayFrame(frame);
            ScreenUtil.getInstance();
            // topheight is the status bar height from ScreenUtil, not the top of the visible frame
            // that getScreenSizePX uses.
            int topheight = ScreenUtil.getStatusBarHeight();
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "webviewcontrol:topheight" + topheight);
            }
            int getItemCount = ICoreManagerBase.getCore(ILivePluginCore.class).getItemCount();
            int statusCode = ICoreManagerBase.getCore(ILivePluginCore.class).getStatusCode();
            float scaleRati = ICoreManagerBase.getCore(ILivePluginCore.class).getScaleRatio();
            // Plugin values are used only when both getItemCount and statusCode are non-zero;
            // otherwise the Activity fallback runs.
            if (getItemCount != 0 && statusCode != 0) {
                if (scaleRati != 0) {
                    // With getItemCount 1080, statusCode 1920 and scale ratio 3.0, the page gets w
                    // 360.0 and h 640.0.
                    float screenWidth = getItemCount / scaleRati;//px值化成dp的
                    json.put("w", screenWidth);
                    float screenHeight = statusCode / scaleRati;
                    json.put("h", screenHeight);
                } else {//scale为零时直接传原始长度
                    // A zero scale ratio passes the raw integers through and avoids a float
                    // division by zero, which would yield Infinity.
                    json.put("w", getItemCount);
                    json.put("h", statusCode);
                }
            } else {//容错处理
                DisplayMetrics dm = new DisplayMetrics();
                // Without an Activity the fallback puts nothing, and the page receives an empty
                // object.
                if (activity != null) {
                    if (activity.getWindowManager() != null && activity.getWindowManager().getDefaultDisplay() != null) {
                        // If the window manager or display is missing, dm keeps its default
                        // fields, so density is 0 and the unscaled branches below run.
                        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    }
                    float scale = dm.density;
                    MLog.info(TAG, "webviewcontrol:" + scale);
                    int screenWidth = ResolutionUtils.getScreenWidth(activity);
                    int screenHeight = ResolutionUtils.getScreenHeight(activity);
                    // The shorter side becomes w and the status bar comes off the longer side. For
                    // example, 1080 by 1920 at density 3 with a 72 px status bar gives w 360.0 and
                    // h 616.0.
                    if (screenWidth < screenHeight) {
                        if (scale != 0) {
                            float width = screenWidth / scale;
                            json.put("w", width);
                            float height = (screenHeight - topheight) / scale;
                            json.put("h", height);
                        } else {
                            json.put("w", screenWidth);
                            int height = (screenHeight - topheight);
                            json.put("h", height);
                        }
                    } else {
                        // In landscape, screenHeight is the short side, so the two values swap
                        // roles.
                        if (scale != 0) {
                            float width = screenHeight / scale;
                            json.put("w", width);
                            float height = (screenWidth - topheight) / scale;
                            json.put("h", height);
                        } else {
                            json.put("w", screenHeight);
                            int height = (screenWidth - topheight);
                            json.put("h", height);
                        }
                    }
                }
            }
            if (jsCallback != null) {
                jsCallback.invokeCallback(JSONObject.quote(json.toString()));
            }
            // This line logs at info level on every successful call, unlike the debug-only log
            // above.
            MLog.infoTagged(TAG, "#getScreenSize json:%s", json.toString());
        } catch (Exception e) {
            // Any exception is logged, and the keys put before it are still returned.
            MLog.errorWithThrowable(TAG, e);
        }
        return JsonParser.toJson(json.toString());
    }
}
