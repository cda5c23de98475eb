/*
 * Handles the JS call ui.onStartUpYearPk: when the mobile live core exists and reports it is
 * connected, it reads sid, ssid and status from the JSON parameter and posts them as an event on
 * the RxBus. Every path sets a ResultData code and message, which is passed to the callback
 * wrapped in single quotes and also returned as bare JSON.
 */
package com.yy.mobile.plugin.livebasebiz.js;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.IWebViewClient_onStartUpYearPk_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;

import org.json.JSONObject;

/**
 * 开启年终PK流程
 */
public class OnStartUpYearPk {

    public static final String TAG = "OnStartUpYearPk";
    public static final String DESCRIPTION = "跨直播间转发，跨频道连麦";

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NOT_ANCHOR = -1;
    public static final int CODE_NOT_READY = -2;
    public static final int CODE_EXCEPTION = -3;

    @JsMethod(module = "ui", methodName = "onStartUpYearPk", description = DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param, @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info(TAG, "wwd onStartUpYearPk invoke param=" + param);
        ResultData resultData = new ResultData();
        try {
            IMobileLiveCore mobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
            if (mobileLiveCore == null) {
                resultData.code = CODE_NOT_READY;
                resultData.msg = "base biz plugin not ready";
                MLog.info(TAG, "wwd onStartUpYearPk null core");
            } else if (!mobileLiveCore.isConnected()) {
                resultData.code = CODE_NOT_ANCHOR;
                resultData.msg = "not anchor";
                MLog.info(TAG, "wwd onStartUpYearPk not anchor");
            } else {
                // A null or malformed parameter throws here and is reported below as
                // CODE_EXCEPTION.
                JSONObject jsonObject = new JSONObject(param);
                // optLong and optInt return 0 for missing keys, so a parameter of {} still posts
                // an event with sid 0, ssid 0 and status 0.
                long sid = jsonObject.optLong("sid");
                long ssid = jsonObject.optLong("ssid");
                int status = jsonObject.optInt("status");

                RxBus.getDefault().post(new IWebViewClient_onStartUpYearPk_EventArgs(sid, ssid, status));

                resultData.code = CODE_SUCCESS;
                resultData.msg = "success";
                MLog.info(TAG, "wwd onStartUpYearPk execute");
            }
        } catch (Exception e) {
            resultData.code = CODE_EXCEPTION;
            resultData.msg = "execute exception";
            MLog.error(TAG, "wwd onStartUpYearPk error:", e);
        }
        // Without a callback the result reaches JS only through the return value.
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        } else {
            MLog.info(TAG, "wwd onStartUpYearPk invoke: no callback");
        }
        return JsonParser.toJson(resultData);
    }
}
