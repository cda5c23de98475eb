/*
 * Answers the showExchangeRedDiamondPage script call with a fresh, unmodified ResultData, sent
 * through the callback wrapped in single quotes and also returned serialized. No page is opened
 * and no other action is taken by this code.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class ShowExchangeRedDiamondPage {
    public final static String description = "未知";

    @JsMethod(description = description, methodName = "showExchangeRedDiamondPage", module = "ui")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // The trace is written only when debug mode is off.
        if(!MLog.isDebugMode()) {
            MLog.verbose("brin", "invoke showExchangeRedDiamondPage");
        }

        ResultData resultData = new ResultData();
        if (callback != null) {
            callback.invokeCallback("\'" + JsonParser.toJson(resultData) + "\'");
        }
        return JsonParser.toJson(resultData);
    }
}
