/*
 * Exposes isMinLive, which tells the page whether the live room is minimized. It requires an
 * Activity context and a UI delegate, then combines whether the live template is on top with the
 * channel state in YYStore. The answer goes to the callback as a quoted JSON string, while the
 * return value carries only the ResultData status.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateUtil;
import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.ui.webview.delegate.UIDelegate;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelState;

import org.json.JSONObject;

/**
 * 描述：判断直播间是否最小化模式
 */
public class IsMinLive {
    public static final String TAG = "IsMinLive";

    @JsMethod(methodName = "isMinLive", description = "判断直播间是否最小化模式", module = "ui")
    public String invoke(@Param(type = ParamType.CONTEXT) Context context,
                           @Param(type = ParamType.JS_PARAM) UiJsParam param,
                           @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        ResultData resultData = new ResultData();
        JSONObject jsonObject = new JSONObject();
        Activity targetActivity = context != null && context instanceof Activity ? (Activity) context : null;
        UIDelegate delegate = param != null ? param.getUiDelegate() : null;

        try {
            // If either check fails, the method returns code -1 without calling the callback, so
            // the page gets no asynchronous answer in that case.
            if (targetActivity == null || delegate == null) {
                MLog.error(TAG, "invoke isMinLive: contextHolder is null.");
                resultData.code = -1;
                return JsonParser.toJson(resultData);
            } else {

                // 直播模板不在最上层且仍在频道内时视为最小化
                boolean isMinLive = !LiveTemplateUtil.INSTANCE.isLiveTemplateOnTop()
                        && YYStore.INSTANCE.getState().getChannelState() == ChannelState.In_Channel;
                // The flag is stored as the string "1" or "0", not as a boolean; for example, a
                // template that is not on top with state In_Channel gives "1".
                jsonObject.put("isMinLive", String.valueOf(isMinLive ? 1 : 0));

                if (callback != null) {
                    // JSONObject.quote turns the object text into an escaped JSON string literal,
                    // so the callback receives a string rather than an object.
                    callback.invokeCallback(JSONObject.quote(jsonObject.toString()));
                }

                return JsonParser.toJson(resultData);
            }
        } catch (Throwable t) {
            MLog.error(TAG, t);
            resultData.code = -1;
            return JsonParser.toJson(resultData);
        }
    }

    public static final String description = "判断直播间是否最小化模式";
}
