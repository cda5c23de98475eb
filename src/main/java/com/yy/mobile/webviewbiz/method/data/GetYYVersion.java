/*
 * Gives the page the app's version name, read through VersionUtil from the application context and
 * JSON-encoded by JsonParser. The callback gets it wrapped in single quotes and the same JSON text
 * is returned. A failed lookup leaves the version empty.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 *
 * 获取YY版本号 （不带SNAPSHOT）
 *
 */
public class GetYYVersion {
    public static final String TAG = "GetYYVersion";
    public static final String DESCRIPTION = "获取YY版本号（不带SNAPSHOT）";

    @JsMethod(methodName = "getYYVersion", description = DESCRIPTION, module = "data")
    public String getYYVersion(@Param(type = ParamType.JSON_PARAM) String param,
                               @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info(TAG, "invoke getYYversion");
        // This default is kept when the lookup throws, so the page sees an encoded empty string
        // instead of no answer.
        String version = "";
        try {
            version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
        MLog.debug(TAG, "getYYVersion " + version);
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(version) + "'");
        }
        return JsonParser.toJson(version);
    }
}
