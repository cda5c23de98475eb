/*
 * Fetches the device data string from the login protocol's factory instance and sends its JSON
 * serialization both to the callback, in single quotes, and as the return value.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

public class DeviceData {
    public static final String LOG_TAG = "DeviceData";
    public final static String description = "获取设备数据";

    @JsMethod(
            methodName = "deviceData",
            module = "data",
            description = description
    )
    public String deviceData(@Param(type = ParamType.JSON_PARAM) String json, @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback) {
        // The JSON parameter is not read.
        String resultData = LoginProtocol.Factory.getInstance().getDeviceData();
        if (jsCallback != null) {
            jsCallback.invokeCallback("\'" + JsonParser.toJson(resultData) + "\'");
        }
        return JsonParser.toJson(resultData);
    }

}
