/*
 * Bridges a web page's videoPlayCtrl call to the audience media core, setting its mute flag from a
 * JSON playState value. It reports a ResultData both through the optional JS callback and as the
 * return value.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.media.IMediaCoreForAudience;

import org.json.JSONObject;

public class VideoPlayCtrl {
    public final static String TAG = "VideoPlayCtrl";
    public final static String DESCRIPTION = "视频播放控制";

    @JsMethod(methodName = "videoPlayCtrl", description = DESCRIPTION, module = "data")
    public String videoPlayCtrl(@Param(type = ParamType.JSON_PARAM) String param,
                                @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject jo = new JSONObject(param);
            // A missing playState key throws here and lands in the catch with code -1. Values
            // other than "play" or "stop" change nothing and report the untouched ResultData.
            boolean isPlay = jo.get("playState").equals("play") ? true : false;
            if (isPlay) {
                MLog.info(TAG, "jsdebug play param=" + param);
                ICoreManagerBase.getCore(IMediaCoreForAudience.class).setMuted(true);
            } else if (jo.get("playState").equals("stop")) {
                MLog.info(TAG, "jsdebug stop param=" + param);
                ICoreManagerBase.getCore(IMediaCoreForAudience.class).setMuted(false);
            }
        } catch (Exception e) {
            MLog.error(TAG, "VideoPlayCtrl invoke fail");
            // Only a failure sets the code; on success the ResultData keeps whatever defaults it
            // was constructed with.
            resultData.code = -1;
        }

        if (jsCallback != null) {
            // The callback gets the same JSON text as the return value, wrapped in single quotes.
            jsCallback.invokeCallback("\'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
