/*
 * Answers the page's isClientSupportAsynWebView query with a fixed value of 1, and as a side
 * effect resets the page's UI delegate when one is attached.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * 询问App是否所有接口都支持异步回调
 */
public class IsClientSupportAsynWebView {
    @JsMethod(
            module = "ui",
            methodName = "isClientSupportAsynWebView",
            description = "询问App是否所有接口都支持异步回调"
    )
    public String invoke(
            @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback iJsCallback
    ) {
        ResultData resultData = new ResultData();
        MLog.info("uimodule", "isClientSupportAsynWebView");
        // The param and its delegate may both be absent; the reset is then skipped and the answer
        // is unchanged.
        if (uiJsParam != null && uiJsParam.getUiDelegate() != null) {
            uiJsParam.getUiDelegate().onReset();
        }

        if (iJsCallback != null) {
            // Unlike most methods here, the reply is the bare serialized number, neither quoted
            // nor wrapped in a ResultData object.
            iJsCallback.invokeCallback(JsonParser.toJson(1));
        }

        return JsonParser.toJson(1);
    }

    public static final String description = "询问App是否所有接口都支持异步回调";
}
