/*
 * Implements the playMp4 JS method, which reads animation settings from JSON and posts an
 * IWebMp4Player_EventArgs event on RxBus. A parse failure sets code -1 but does not stop the
 * method: the fields keep whatever values were read before the error, and the event is still
 * posted if a URL was obtained. The result goes to the callback in single quotes and is returned.
 */
package com.yy.jsapi.methods.uimodulemethod;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebMp4Player_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * 直播间播放mp4的动画的jsapi
 */
public class Mp4Player {
    public final static String description = "web直播间播放mp4动画";
    public final static String TAG = "Mp4Player";

    /**
     * url:播放的视频地址
     * location:表示在屏幕的位置
     * queue:动画数量
     * width:宽
     * height:高
     * ratio:系数
     */
    @JsMethod(methodName = "playMp4", description = description, module = "ui")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        final ResultData resultData = new ResultData();

        // These defaults remain when parsing fails before a field is read, and an empty url
        // suppresses playback.
        String url = "";
        int location = 0;
        int queue = 1;
        int width = 0;
        int height = 0;
        double ratio = 0.0;
        try{
            JSONObject object = new JSONObject(param);
            url = object.optString("url");
            location = object.optInt("location");
            // queue starts at 1, but optInt returns 0 for a missing key once parsing gets this
            // far.
            queue = object.optInt("queue");
            width = object.optInt("width");
            height = object.optInt("height");
            // optDouble yields NaN when ratio is absent.
            ratio = object.optDouble("ratio");
        } catch (Throwable e){
            MLog.errorWithThrowableTag(TAG, "#parse json error", e);
            resultData.code = -1;
            resultData.msg = "error";
        }
        MLog.info(TAG,"#playMp4 url:%s, location:%d, queue:%d",url,location,queue);
        MLog.info(TAG,"#playMp4 width:"+width+" height:"+height + " ratio:" + ratio);
        // TextUtils.isEmpty treats null and "" alike; with no url nothing is posted, but the
        // callback still gets the result.
        if (!TextUtils.isEmpty(url)) {
            IWebMp4Player_EventArgs args = new IWebMp4Player_EventArgs();
            args.path = url;
            args.width = location;
            args.height = width;
            args.position = height;
            // queue becomes the repeat count and ratio the speed.
            args.repeatCount = queue;
            args.speed = ratio;
            RxBus.getDefault().post(args);
        }
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }

}
