/*
 * Serves the JavaScript call getHostVersion in module data. HostVersion.getVersion() is read under
 * a catch-all, and a null or failure becomes an empty string. The JsonParser.toJson result is
 * returned and, when a callback is given, sent to it inside single quotes.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.baseapi.HostVersion;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * 获取宿主版本号
 */
public class GetHostVersion {
    public static final String TAG = "GetHostVersion";
    public static final String DESCRIPTION = "获取宿主版本号";

    @JsMethod(methodName = "getHostVersion", description = DESCRIPTION, module = "data")
    public String getHostVersion(@Param(type = ParamType.JSON_PARAM) String param,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info(TAG, "invoke getHostVersion");
        String value = "";
        try {
            value = HostVersion.getVersion();
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
        if (value == null) {
            value = "";
        }
        // Encoding happens once, so the callback and the return value carry the same text.
        String json = JsonParser.toJson(value);
        if (callback != null) {
            callback.invokeCallback("'" + json + "'");
        }
        return json;
    }
}
