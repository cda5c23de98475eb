/*
 * Serves the JavaScript call getMac in module data with NetworkUtils.getMacAddress for the
 * application context from BasicConfig. The result is encoded by JsonParser.toJson, returned, and
 * passed to a non-null callback between single quotes.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * 获取设备mac地址
 */
public class GetMac {
    public static final String TAG = "GetMac";
    public static final String DESCRIPTION = "获取设备mac地址";

    @JsMethod(methodName = "getMac", description = DESCRIPTION, module = "data")
    public String getMac(@Param(type = ParamType.JSON_PARAM) String param,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info(TAG, "invoke getMac");
        String value = "";
        try {
            // A throw from the context lookup or from getMacAddress is logged and leaves value
            // empty. A null result is emptied below, so an encoded empty string is sent instead.
            value = NetworkUtils.getMacAddress(BasicConfig.getInstance().getAppContext());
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
