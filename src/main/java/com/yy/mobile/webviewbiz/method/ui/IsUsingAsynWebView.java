package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

/**
 * 询问当前的WebView是否是WKWebView
 */
public class IsUsingAsynWebView {
    /**
     * Always answers the plain string "0", both to the callback and as the return value. Like
     * isClientSupportAsynWebView, it first resets the UI delegate when one is present.
     */
    @JsMethod(
            module = "ui",
            methodName = "isUsingAsynWebView",
            description = "询问当前的WebView是否是WKWebView"
    )
    public String invoke(
            @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback iJsCallback
    ) {
        String result = "0";
        MLog.info("uimodule", "isUsingAsynWebView");
        if (uiJsParam != null && uiJsParam.getUiDelegate() != null) {
            uiJsParam.getUiDelegate().onReset();
        }
        if (iJsCallback != null) {
            iJsCallback.invokeCallback(result);
        }
        return result;
    }

    //JS 方法描述
    public static final String description = "询问当前的WebView是否是WKWebView";
}
