/*
 * Serves the JavaScript call getHostName in module data with the app name from
 * HostName.getAppName(). The name is encoded by JsonParser.toJson, returned, and sent to the
 * callback in single quotes.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.baseapi.HostName;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * 获取宿主名称
 */
public class GetHostName {
    public static final String TAG = "GetHostName";
    public static final String DESCRIPTION = "获取宿主名称";

    @JsMethod(methodName = "getHostName", description = DESCRIPTION, module = "data")
    public String getHostName(@Param(type = ParamType.JSON_PARAM) String param,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info(TAG, "invoke getHostName");
        // Starts empty so that a throw from getAppName, which is only logged, still yields an
        // encoded empty string rather than no reply.
        String value = "";
        try {
            value = HostName.getAppName();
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
