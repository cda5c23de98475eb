/*
 * Answers web page queries about the host app: isMobileYY always reports the JSON string "true".
 * environment reports "Preview" for the Dev setting or any test environment and "Online"
 * otherwise. Both send the result to the optional callback in single quotes and also return it.
 */
package com.yy.mobile.webviewbiz.method.device;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.EnvUriSetting;

public class EnvironmentJS {

    public static final String TAG = "EnvironmentJS";
    public static final String MOBILE_YY_DESCRIPTION = "当前应用是否是手机YY";
    public static final String ENVIRONMENT_DESCRIPTION = "获取App环境";
    public static final String PLUGIN_DESCRIPTION = "当前应用是否是一件插件";

    @JsMethod(methodName = "isMobileYY", module = "device", description = MOBILE_YY_DESCRIPTION)
    public String isMobileYY(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callBack) {
        if (callBack != null) {
            // The value is the string "true", so the page receives a quoted JSON string rather
            // than a boolean.
            callBack.invokeCallback("\'" + JsonParser.toJson("true") + "\'");
        }
        return JsonParser.toJson("true");
    }

    @JsMethod(methodName = "environment", module = "device", description = ENVIRONMENT_DESCRIPTION)
    public String environment(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callBack) {
        String envSetting = "Online";

        EnvUriSetting uriSetting = EnvUriSetting.getUriSetting();
        // Dev counts as Preview even if isTestEnv is false for it. Every other setting that is not
        // a test environment keeps the Online default.
        if (uriSetting == EnvUriSetting.Dev || uriSetting.isTestEnv()) {
            envSetting = "Preview";
        }
        MLog.info(TAG, "DeviceModule environment envSetting:" + envSetting);
        if (callBack != null) {
            callBack.invokeCallback("\'" + JsonParser.toJson(envSetting) + "\'");
        }
        return JsonParser.toJson(envSetting);
    }
}
