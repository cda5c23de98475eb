/*
 * Relays "setWebViewWidth" by posting an IWebViewClient_setWebViewWidth_EventArgs carrying the raw
 * JSON and callback onto the default RxBus, for whichever subscriber handles it. The method
 * reports the default ResultData immediately, without waiting for any handler.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewWidth_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

/**
 * 改变webview宽度
 */
public class SetWebViewWidth {

    public static final String DESCRIPTION = "改变webview宽度";

    /**
     * @param jsonParam  jsonParam
     * @param jsCallback js回调
     */
    @JsMethod(description = SetWebViewWidth.DESCRIPTION, methodName = "setWebViewWidth", module = "ui")
    public String invoke(
            @Param(type = ParamType.JSON_PARAM) String jsonParam,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {

        ResultData data = new ResultData();
        RxBus.getDefault().post(new IWebViewClient_setWebViewWidth_EventArgs(jsonParam,jsCallback));

        // Fires whether or not a subscriber handled the event; the same callback also travels with
        // the event.
        if (jsCallback != null) jsCallback.invokeCallback("'" + JsonParser.toJson(data) + "'");
        return JsonParser.toJson(data);
    }
}
