/*
 * Answers ui.getCurrentVideoMode with the style of the video view site from
 * IMediaAuxiliaryVideoViewFrameCore, its geometry and a currentSec flag. Unlike the frame call,
 * the return value is the JSONObject.quote form, the same string passed to the callback.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;

import org.json.JSONObject;

public class GetCurrentVideoMode {
    public static final String TAG = "GetCurrentVideoMode";

    public static final String description = "获取视频模式";

    @JsMethod(module = "ui", methodName = "getCurrentVideoMode", description = description)
    public String getCurrentVideoMode(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        IMediaAuxiliaryVideoViewFrameCore mediaAuxiliaryVideoViewFrameCore = ICoreManagerBase.getCore(IMediaAuxiliaryVideoViewFrameCore.class);
        // If either lookup fails, the method returns an empty string and makes no callback.
        if (mediaAuxiliaryVideoViewFrameCore == null) return "";
        MediaVideoViewSite mediaVideoViewSite = mediaAuxiliaryVideoViewFrameCore.getViewSite();
        if (mediaVideoViewSite == null) return "";
        JSONObject json = new JSONObject();
        try {
            // currentSec is 0 only when width and height are both 0. A site with width 0 and
            // height 240, for example, still reports 1.
            if (mediaVideoViewSite.getVideoWidth() == 0 && mediaVideoViewSite.getVideoHeight() == 0) {
                json.put("currentSec", 0);
            } else {
                json.put("currentSec", 1);
            }
            json.put("videoMode", mediaVideoViewSite.getStyle());
            json.put("x", mediaVideoViewSite.getViewX()); //视频开始位置的坐标x
            json.put("y", mediaVideoViewSite.getViewY());
            json.put("w", mediaVideoViewSite.getVideoWidth());
            json.put("h", mediaVideoViewSite.getVideoHeight());
            if (jsCallback != null) {
                jsCallback.invokeCallback(JSONObject.quote(json.toString()));
            }
        } catch (Throwable e) {
            // Errors go only to the debug log, and whatever keys were put before the failure are
            // still returned.
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "mediaVideoViewSite is wrong:" + e);
            }
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "current video model json is:" + json);
        }
        // The return is a quoted JSON string, i.e. the object text wrapped in double quotes with
        // inner quotes escaped, not a bare object.
        return JSONObject.quote(json.toString());
    }
}
