/*
 * Handles the JS call dismissWebView by posting the raw JSON parameter inside a dismiss-web-dialog
 * event on the RxBus, then answering with a default ResultData.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDismissWebDialog_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * <p>关闭开播web</p>
 */
public class DismissWebView {

    public static final String tag = "DismissWebView";
    public static final String description = "关闭开播web";

    @JsMethod(methodName = "dismissWebView", description = description, module = "ui")
    public String dismissWebView(@Param(type = ParamType.CONTEXT) Context context,
            @Param(type = ParamType.JSON_PARAM) String jsonParam,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        MLog.info(tag, "dismissWebView");
        // The parameter is forwarded unparsed, so any reading of it is left to the event's
        // subscribers; the context argument is not used.
        RxBus.getDefault().post(new IMobileLiveClient_onDismissWebDialog_EventArgs(jsonParam));
        if (null != callback) {
            // Unlike the other callbacks in this package that send a ResultData, this one gets the
            // bare JSON without surrounding single quotes.
            callback.invokeCallback(JsonParser.toJson(resultData));
        }
        return JsonParser.toJson(resultData);
    }
}
