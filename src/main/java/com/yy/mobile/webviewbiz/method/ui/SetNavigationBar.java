/*
 * Forwards the "setNavigationBar" JS call, with its raw JSON and callback, to the web API reached
 * through UiJsParam, doing that work via JsMethodUtil.runInBackground. The caller gets the default
 * ResultData as JSON at once. The callback is passed on to the web API, so any reply to the page
 * comes from there rather than from this method.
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
 * 设置导航工具栏
 */
public class SetNavigationBar {
    public static final String DESCRIPTION = "设置导航栏";
    public static final String LOG_TAG ="SetNavigationBar";
    @JsMethod(description = SetNavigationBar.DESCRIPTION, methodName = "setNavigationBar", module = "ui")
    public String invoke(@Param(type = ParamType.JSON_PARAM) final String jsonParam,
                         @Param(type = ParamType.JS_PARAM) final UiJsParam param,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback) {
        MLog.info(LOG_TAG,"invoke jsonParam = " + jsonParam);
        ResultData data = new ResultData();

        JsMethodUtil.runInBackground(new Runnable() {
            @Override
            public void run() {

                // Without a web API for this param, the request is dropped silently and no
                // callback fires.
                if(!JsMethodUtil.hasWebApi(param)) return;

                JsMethodUtil.getWebApi(param).setNavigationBar(jsonParam,jsCallback);
            }
        });
        // Returned without waiting for the posted task, so it says nothing about whether the bar
        // was set.
        return JsonParser.toJson(data);
    }
}
