/*
 * Handles ui.buyAtmosphereLampSuccess by reading uid and success from the JSON parameter and
 * posting them on the default RxBus as an IWebViewClient_lampOpen_EventArgs event. The reply is a
 * freshly made ResultData serialized by JsonParser, so the page gets the same answer whether
 * parsing succeeded or not.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_lampOpen_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLampMonthState {

    public static final String TAG = "GetLampMonthState";
    public static final String description = "未知";

    @JsMethod(module = "ui", methodName = "buyAtmosphereLampSuccess", description = description)
    public String buyAtmosphereLampSuccess(@Param(type = ParamType.JSON_PARAM) String param,
                                           @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject json = new JSONObject(param);
            // Both fields default to an empty string when absent, so an event is still posted for
            // the parameter {}.
            String uid = json.optString("uid", "");
            String isSuccess = json.optString("success", "");
            RxBus.getDefault().post(new IWebViewClient_lampOpen_EventArgs(uid, isSuccess));
        } catch (JSONException e) {
            // Malformed JSON means no event is posted, while resultData keeps its default values.
            MLog.error(TAG, "getLampMonthState error:" + e.getMessage());
        }
        if (jsCallback != null) {
            String json = JsonParser.toJson(resultData);
            // The callback gets the JSON wrapped in single quotes rather than passed through
            // JSONObject.quote.
            jsCallback.invokeCallback("'" + json + "'");
        }
        return JsonParser.toJson(resultData);
    }

}
