/*
 * Answers whether the plugin named by "pluginId" in the JSON param is loaded, by asking
 * SmallProxy.isPluginLoaded2. The result is the bare text "true" or "false", sent to the callback
 * unquoted and also returned.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 *
 * 查询某个插件是否已经加载
 *
 */
public class IsPluginLoaded {
    public static final String TAG = "IsPluginLoaded";
    public static final String DESCRIPTION = "查询手Y插件是否已加载";
    @JsMethod(methodName = "isPluginLoaded", description = DESCRIPTION, module = "data")
    public String isPluginLoaded(@Param(type = ParamType.JSON_PARAM) String param,
                                 @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        String resultStr;
        try {
            JSONObject root = new JSONObject(param);
            // getString throws when "pluginId" is absent, which lands in the catch and reports
            // false.
            String pluginId = root.getString("pluginId");
            MLog.verbose(TAG, "isPluginLoaded: pluginId = " + pluginId);
            boolean result = SmallProxy.isPluginLoaded2(pluginId);
            resultStr = String.valueOf(result);
        } catch (Throwable e) {
            MLog.error(TAG, "isPluginLoaded error=" + (e != null ? e.getMessage() : "null"));
            resultStr = String.valueOf(false);
        }
        MLog.verbose(TAG, "isPluginLoaded = " + resultStr);
        if (callback != null) {
            callback.invokeCallback(resultStr);
        }
        return resultStr;
    }
}
