/*
 * Handles the JavaScript call "ui.startMonitor" by logging the raw JSON argument and reporting a
 * newly created ResultData, both through the callback and as the return value.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class StartMonitor {

    public static final String TAG = "StartMonitor";
    public static final String DESCRIPTION = "开始性能卡顿检测";

    @JsMethod(module = "ui", methodName = "startMonitor", description = DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String str,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        final ResultData result = new ResultData();

        MLog.info(TAG, str);

        if (callback != null) {
            // The JSON is wrapped in single quotes so the JS side receives it as a string literal.
            callback.invokeCallback("\'" + JsonParser.toJson(result) + "\'");
        }
        return JsonParser.toJson(result);
    }
}
