/*
 * Handles "setPullRefreshEnable" by parsing the JSON parameter and passing its "isRefresh" flag to
 * the UI delegate's setFullscreen method. The callback, if present, receives the serialized
 * ResultData in single quotes, and the unquoted JSON is returned. Code becomes -1 only when
 * parsing or the delegate call throws.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * 设置下拉刷新
 */
public class SetPullRefreshEnable {
    public static final String LOG_TAG ="SetPullRefreshEnable";
    public static final String DESCRIPTION="设置下拉刷新";
    @JsMethod(description = SetPullRefreshEnable.DESCRIPTION, methodName = "setPullRefreshEnable", module = "ui")
    public String invoke(@Param(type = ParamType.JSON_PARAM) final String jsonParam,
                         @Param(type = ParamType.JS_PARAM) final UiJsParam param,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback) {
        MLog.info(LOG_TAG,"jdoe setPullRefreshEnable");
        ResultData data = new ResultData();
        try {
            // A null or empty parameter skips parsing, and the reply keeps the default code.
            if(!FP.isNullOrEmpty(jsonParam)) {
                JSONObject jsonObject=new JSONObject(jsonParam);
                if(param!=null && param.getUiDelegate()!=null){
                    // optBoolean yields false when "isRefresh" is absent or not a boolean, so {}
                    // passes false.
                    param.getUiDelegate().setFullscreen(jsonObject.optBoolean("isRefresh"));
                }
            }
        } catch (Throwable t) {
            // The callback below still fires on failure, carrying code -1.
            MLog.error(LOG_TAG,"stop invoke setPullRefreshEnable,invalid context.");
            data.code = -1;
        }
        if (jsCallback != null)
            jsCallback.invokeCallback("'" + JsonParser.toJson(data) + "'");
        return JsonParser.toJson(data);
    }
}
