/*
 * Handles the "closeQuizWebDialog" JS call by posting a close event on the event bus. It then
 * answers the callback with a default ResultData in single quotes and returns the same JSON
 * unquoted.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.CloseQuizWebDialogEvent;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

/**
 * 关闭IM短信验证页面
 */
public class CloseQuizWebDialog{
    public static final String description = "关闭IM短信验证页面";

    @JsMethod(
            methodName = "closeQuizWebDialog",
            description = description,
            module = "ui"
    )
    public String closeQuizWebDialog(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        final ResultData resultData = new ResultData();
        // Posted before the callback runs. The reply carries nothing about what any listener does
        // with the event.
        RxBus.getDefault().post(new CloseQuizWebDialogEvent());
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
