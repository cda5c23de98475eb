/*
 * Answers ui.getScreenSizePX with a size in pixels. It uses the ILivePluginCore values when both
 * are non-zero, and otherwise the screen size from ResolutionUtils in portrait order. On both
 * paths, the top of the decor view's visible display frame is subtracted from the height, and no
 * density scaling is applied.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.mobilelive.ILivePluginCore;

import org.json.JSONObject;

public class GetScreenSizePX {
    public static final String TAG = "GetScreenSizePX";

    public static final String description = "获取屏幕尺寸";

    @JsMethod(module = "ui", methodName = "getScreenSizePX", description = description)
    public String getScreenSizePX(@Param(type = ParamType.CONTEXT) Context context,
                                @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        JSONObject json = new JSONObject();
        Rect frame = new Rect();
        // A non-Activity context returns null at once, and the callback is not invoked.
        if (!(context instanceof Activity)) {
            return null;
        }
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // topheight is the top of the visible display frame, measured before the try block, so a
        // failure here is not caught by it.
        int topheight = frame.top;
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "webviewcontrol:topheight" + topheight);
        }
        try {
            int getItemCount = ICoreManagerBase.getCore(ILivePluginCore.class).getItemCount();
            int statusCode = ICoreManagerBase.getCore(ILivePluginCore.class).getStatusCode();
            if (getItemCount != 0 && statusCode != 0) {
                json.put("w", getItemCount);
                // The plugin's statusCode is used as the height and reduced by topheight. For
                // example, 1920 with a top of 72 gives h 1848.
                json.put("h", statusCode - topheight);
            } else {
                if (context != null) {
                    int screenWidth = ResolutionUtils.getScreenWidth(context);
                    int screenHeight = ResolutionUtils.getScreenHeight(context);
                    // As in getScreenSize, the shorter side is w and topheight comes off the
                    // longer side.
                    if (screenWidth < screenHeight) {
                        json.put("w", screenWidth);
                        int height = (screenHeight - topheight);
                        json.put("h", height);
                    } else {
                        json.put("w", screenHeight);
                        int height = (screenWidth - topheight);
                        json.put("h", height);
                    }
                }
            }
            if (jsCallback != null) {
                jsCallback.invokeCallback(JSONObject.quote(json.toString()));
            }
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "webviewcontrol:screentsize" + json.toString());
            }
        } catch (Exception e) {
            // After an exception the partly filled json is returned, and no callback is made if
            // the failure came before that call.
            MLog.errorWithThrowable(TAG, e);
        }
        return JsonParser.toJson(json.toString());
    }
}
