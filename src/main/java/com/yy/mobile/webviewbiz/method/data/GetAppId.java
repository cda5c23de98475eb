/*
 * JS method getAppId of module data: answers the client's app id from AppIdConfig as JSON, handed
 * to the callback in single quotes and returned bare.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.union.basesdk.AppIdConfig;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * 获取客户端appId
 */
public class GetAppId {
    public static final String TAG = "GetAppId";
    public static final String DESCRIPTION = "获取客户端appId";

    @JsMethod(methodName = "getAppId", description = DESCRIPTION, module = "data")
    public String getAppId(@Param(type = ParamType.JSON_PARAM) String param,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info(TAG, "invoke getAppId");
        String value = "";
        // Any throw from AppIdConfig leaves the empty string, and a null id is replaced below, so
        // JsonParser.toJson is never handed null.
        try {
            value = AppIdConfig.getAppIds().getAppId();
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
        if (value == null) {
            value = "";
        }
        String json = JsonParser.toJson(value);
        if (callback != null) {
            callback.invokeCallback("'" + json + "'");
        }
        return json;
    }
}
