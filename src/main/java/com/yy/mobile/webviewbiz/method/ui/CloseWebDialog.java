/*
 * Handles the JS call closeWebDialog from the "ui" module: it asks the page's UI delegate to
 * reset, then reports a default ResultData both through the optional callback and as the return
 * value.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.webview.delegate.UIDelegate;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * <p>关闭IM短信验证页面</p>
 */
public class CloseWebDialog {
    public static final String description = "关闭IM短信验证页面";

    @JsMethod(methodName = "closeWebDialog", description = description, module = "ui")
    public String closeWebDialog(@Param(type = ParamType.JS_PARAM) UiJsParam uiParam,
        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        MLog.info("uimodule", "closeWebDialog");
        // With no delegate nothing is reset, but the call still answers with the same default
        // result.
        UIDelegate delegate = uiParam.getUiDelegate();
        if (delegate != null) {
            delegate.onReset();
        }
        if (null != callback) {
            // The callback receives the JSON wrapped in single quotes, while the return value is
            // the bare JSON.
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
