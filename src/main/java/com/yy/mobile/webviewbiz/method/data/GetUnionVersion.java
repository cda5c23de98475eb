/*
 * Returns the union SDK version from UnionVersion.getVersion to the page, JSON-encoded by
 * JsonParser. It goes both to the callback, wrapped in single quotes, and out as the return value.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.baseapi.UnionVersion;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 *
 * 获取联运SDK版本号
 *
 */
public class GetUnionVersion {
    public static final String TAG = "GetUnionVersion";
    public static final String DESCRIPTION = "获取联运sdk版本号";


    @JsMethod(methodName = "getUnionVersion", description = DESCRIPTION, module = "data")
    public String getHostVersion(@Param(type = ParamType.JSON_PARAM) String param,
                                 @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info(TAG, "invoke getUnionVersion");
        // Starts empty, so a failing version lookup still yields an encoded empty string rather
        // than an error.
        String unionVersion = "";
        try {
            unionVersion = UnionVersion.getVersion();
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
        MLog.debug(TAG, "getUnionVersion unionVersion " + unionVersion);
        // The callback gets the quoted form, while the return value is the bare JSON text.
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(unionVersion) + "'");
        }
        return JsonParser.toJson(unionVersion);
    }
}
