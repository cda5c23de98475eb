/*
 * Answers the JavaScript "isInChannel" query in the "data" module with a three-way status. It
 * returns "2" when the mobile live core reports a connection and the context is a mobile-live
 * activity. It returns "1" when the channel store reports In_Channel and a live template is on
 * top, and "0" otherwise. The status goes into a ResultData, which is serialized to JSON, passed
 * single-quoted to the callback if one is given, and also returned.
 */
package com.yy.jsapi;

import android.content.Context;

import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateUtil;
import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.live.livecore.IMobileLiveActivity;
import com.garvato.core.mobilelive.IMobileLiveCore;

/**
 * 前端判断是否在直播间内
 */
public class GetIsInChannel {

    public static final String description = "前端判断是否在直播间内";
    public static final String TAG ="GetIsInChannel";

    @JsMethod(methodName = "isInChannel",
            module = "data", description = description)
    public String getIsInChannel(
            @Param(type = ParamType.JSON_PARAM) String json,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback,
            @Param(type = ParamType.CONTEXT) Context context) {
        ResultData resultData = new ResultData();

        try {
            IMobileLiveCore core = CoreFactory.getCore(IMobileLiveCore.class);
            boolean isMobileLive = core.isConnected();

            ChannelState state = YYStore.INSTANCE.getState().getChannelState();

            // The bridge may pass no context, so the current activity is used instead; if that is
            // also null, the instanceof test below is simply false and the mobile-live case cannot
            // match.
            if (context == null) {
                context = YYActivityManager.INSTANCE.getCurrentActivity();
            }
            MLog.info(TAG, "#getIsInChannel isMobileLive:" + isMobileLive + " state:" + state +
                    " activity:" + context);

            // The mobile-live test comes first, so when both conditions hold the answer is "2",
            // not "1".
            if (isMobileLive && context instanceof IMobileLiveActivity) {
                // 在手机开播间内
                resultData.data = "2";
            } else if ( state == ChannelState.In_Channel && LiveTemplateUtil.INSTANCE.isLiveTemplateOnTop()) {
                // 在直播间内
                resultData.data = "1";
            } else {
                // 不在
                resultData.data = "0";
            }
            // The code is set only after data has been chosen, so a failure above leaves the code
            // unset in the error reply.
            resultData.code = 0;

            if (callback != null) {
                MLog.info(TAG, "\'" + JsonParser.toJson(resultData) + "\'");
                // The callback gets the JSON wrapped in single quotes, while the return value
                // below is the bare JSON.
                callback.invokeCallback("\'" + JsonParser.toJson(resultData) + "\'");
            }
            return JsonParser.toJson(resultData);
        } catch (Throwable e) {
            // Any Throwable is caught so the JS side still gets a callback, carrying whatever the
            // ResultData held when the failure happened.
            MLog.errorWithThrowable(TAG, e);

            if (callback != null) {
                callback.invokeCallback("\'" + JsonParser.toJson(resultData) + "\'");
            }
            return JsonParser.toJson(resultData);
        }

    }
}
