/*
 * Exposes the JS method hideWebPage, which only posts a hide-web event on the shared RxBus and
 * leaves the actual hiding to whatever subscribers listen for it.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onJsCallHideWeb_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * 描述：隐藏Web页面
 */
public class HideWebPage {

    @JsMethod(methodName = "hideWebPage", description = "隐藏Web页面", module = "ui")
    public String hideWebPage(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        if (MLog.isDebugEnabled()) {
            MLog.debug("finch", "invoke hideWebPage");
        }

        ResultData resultData = new ResultData();
        // The event carries no data, and the reply below is sent right after posting without
        // waiting for any subscriber.
        RxBus.getDefault().post(new IChannelTurntableClient_onJsCallHideWeb_EventArgs());
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }

        return JsonParser.toJson(resultData);
    }

    public static final String description = "隐藏Web页面";
}
