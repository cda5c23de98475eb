/*
 * Exposes onCloseTaskWebDialog, which posts a close-task-dialog event on RxBus for subscribers to
 * act on and immediately replies with a ResultData JSON string, quoted for the callback and plain
 * as the return value.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

public class OnCloseTaskWebDialog {

    @JsMethod(methodName = "onCloseTaskWebDialog", description = "关闭周活跃任务webView", module = "ui")
    public String invoke(
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        // The event has no payload, and the reply does not depend on whether anything received it.
        RxBus.getDefault().post(new IWebViewClient_onCloseTaskWebDialog_EventArgs());
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }



    public static final String description = "关闭周活跃任务webView";
}
