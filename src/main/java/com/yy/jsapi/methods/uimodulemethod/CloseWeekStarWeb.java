/*
 * Posts a week-star web close event tagged "weekstarclose" on RxBus, then answers with an empty
 * ResultData. With no try block, an exception from the post reaches the caller before the callback
 * runs.
 */
package com.yy.jsapi.methods.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_WeekStarWebClose_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

/**
 * <p>关闭周星web接口</p>
 */
public class CloseWeekStarWeb {

    @JsMethod(description = "关闭周星web", methodName = "closeWeekStarWeb", module = "ui")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {


        ResultData resultData = new ResultData();
        // Subscribers to this event type receive it from RxBus; this method does not wait for
        // them.
        RxBus.getDefault().post(new IWebViewClient_WeekStarWebClose_EventArgs("weekstarclose"));

        if (jsCallback != null) {
            jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }

        return JsonParser.toJson(resultData);
    }

    public static final String DESCRIPTION = "关闭周星web";
}
