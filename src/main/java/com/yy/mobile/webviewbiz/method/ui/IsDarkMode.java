/*
 * Reports to the page whether the app is in dark mode, as the string form of
 * ScreenUtil.isDarkMode(); the JSON parameter is never read.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * 描述：是否是暗黑模式
 */
public class IsDarkMode {
    public static final String TAG = "IsDarkMode";

    @JsMethod(methodName = "isDarkMode", description = "是否是暗黑模式", module = "ui")
    public String isDarkMode(@Param(type = ParamType.JSON_PARAM) String uiJsParam,
                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        String value = String.valueOf(ScreenUtil.isDarkMode());
        if (callback != null) {
            // The callback receives the value unquoted, the same string that is returned.
            callback.invokeCallback(value);
        }

        return value;
    }

    public static final String description = "是否是暗黑模式";
}
