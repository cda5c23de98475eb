/*
 * Answers the JS bridge call ui.getAuxiliaryVideoViewFrame with the position and size of the video
 * view site held by IMediaAuxiliaryVideoViewFrameCore. The core is looked up through
 * ICoreManagerBase, and its view site supplies x, y, w and h. When the context is an Activity, the
 * display density is added as scale. The same JSON text is sent quoted to the callback and
 * returned through JsonParser.toJson.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;

import org.json.JSONObject;

public class GetAuxiliaryVideoViewFrame {
    public static final String TAG = "GetAuxiliaryVideoViewFrame";
    public static final String description = "获取二麦视频坐标";

    @JsMethod(module = "ui", methodName = "getAuxiliaryVideoViewFrame", description = description)
    public String getAuxiliaryVideoViewFrame(@Param(type = ParamType.CONTEXT) Context context,
                                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        JSONObject json = new JSONObject();
        IMediaAuxiliaryVideoViewFrameCore mediaAuxiliaryVideoViewFrameCore = ICoreManagerBase.getCore(IMediaAuxiliaryVideoViewFrameCore.class);
        // A missing core or view site returns an empty string and never invokes the callback, so
        // the page gets no reply through it.
        if (mediaAuxiliaryVideoViewFrameCore == null) return "";
        MediaVideoViewSite mediaVideoViewSite = mediaAuxiliaryVideoViewFrameCore.getViewSite();
        if (mediaVideoViewSite == null) return "";
        try {
            Activity activity = null;
            if (context instanceof Activity) activity = (Activity) context;
            json.put("x", mediaVideoViewSite.getViewX()); //视频开始位置的坐标x
            json.put("y", mediaVideoViewSite.getViewY());
            json.put("w", mediaVideoViewSite.getVideoWidth());
            json.put("h", mediaVideoViewSite.getVideoHeight());
            // scale is present only for an Activity context; any other context gives a result
            // without that key.
            if (activity != null) {
                float scale = activity == null ? 1.0f : activity.getResources().getDisplayMetrics().density;
                json.put("scale", scale);
            }
            if (jsCallback != null) {
                jsCallback.invokeCallback(JSONObject.quote(json.toString()));
            }
        } catch (Throwable e) {
            // Any failure, including one thrown by the callback, is logged, and the partly filled
            // json is still returned below.
            MLog.errorWithThrowable(TAG, e);
        }
        return JsonParser.toJson(json.toString());
    }
}
