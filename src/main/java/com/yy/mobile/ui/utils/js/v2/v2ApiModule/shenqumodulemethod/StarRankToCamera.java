/*
 * Implements the shenqu "starRankForGotoTVRecord" JavaScript call, which opens the record screen
 * for a topic and later sends a star-rank value back to the page. The call parses the topic,
 * navigates to a record URI through ARouter and stores the page's callback. When the event binder
 * later delivers the camera event, onStarRankForGotoTVRecord sends its star-rank string to that
 * stored callback. Binding happens in the constructor. release unbinds and clears the callback, so
 * later events do not reach the page.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.shenqumodulemethod;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.plugin.main.events.ICameraClient_starRankForGotoTVRecord_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

import tv.athena.util.valid.BlankUtil;

/**
 * 主播明星榜跳转录制界面js接口
 */
public class StarRankToCamera implements JsLifecycleProvider, EventCompat {
    public static final String TAG = "StarRankToCamera";
    public static final String description = "主播明星榜跳转录制界面";
    public EventBinder mEventBinder;
    /**
     * Holds the callback from the most recent call that supplied one. A call with a null callback
     * keeps the earlier one.
     */
    public IApiModule.IJSCallback jsCallBack;

    public StarRankToCamera() {
        onEventBind();
    }

    @Override
    public void onEventBind() {
        if (mEventBinder == null) {
            mEventBinder = new StarRankToCamera$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    public void onStarRankForGotoTVRecord(ICameraClient_starRankForGotoTVRecord_EventArgs starRankForGotoTVRecordEventArgs) {
        String JsonParameter = starRankForGotoTVRecordEventArgs.getStarRank();
        MLog.info(TAG, "onStarRankForGotoTVRecord topicName: " + JsonParameter + " jsCallBack: " + jsCallBack);
        if (jsCallBack != null) {
            // The star-rank string goes through JsonParser.toJson and is then wrapped in single
            // quotes before the page receives it.
            jsCallBack.invokeCallback("'" + JsonParser.toJson(JsonParameter) + "'");
        }
    }

    @Override
    public void release() {
        onEventUnBind();
        jsCallBack = null;
    }

    @JsMethod(description = description, methodName = "starRankForGotoTVRecord", module = "shenqu")
    public String starRankForGotoTVRecord(@Param(type = ParamType.CONTEXT) Context context,
                                          @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback,
                                          @Param(type = ParamType.JSON_PARAM) String JsonParameter) {
        final ResultData resultData = new ResultData();
        MLog.info(TAG, "starRankForGotoTVRecord invoke param: " + JsonParameter + " context: " + context);
        try {
            if (JsonParameter != null) {
                JSONObject obj = new JSONObject(JsonParameter);
                // getString throws when "topic" is absent. The catch below logs the error, and the
                // call still returns the default ResultData.
                String schemetopic = obj.getString("topic");
                if (BlankUtil.isBlank(schemetopic)) {
                    // A blank topic becomes a single space, so the path segment is never empty.
                    // For example, topic "" gives a URI ending in "/Record/ ?starrank=starrank".
                    schemetopic = " ";
                }
                if (context != null) {
                    ARouter.getInstance().build(Uri.parse("garvato://TinyVideo/Record/" + schemetopic + "?starrank=starrank")).navigation(context);
                } else {
                    MLog.error(TAG, "starRankForGotoTVRecord context : is null");
                }
            }
        } catch (Throwable e) {
            MLog.error(TAG, "starRankForGotoTVRecord e: " + e);
        }
        // This runs after the try block, so the callback is stored even when parsing or navigation
        // failed.
        if (jsCallback != null) {
            jsCallBack = jsCallback;
        }
        // The returned ResultData is the default-constructed one whatever happened above. Failures
        // show up only in the log.
        return JsonParser.toJson(resultData);
    }

}
