/*
 * Serves the JavaScript call getHttpHeader in module data by encoding
 * CommonParamUtil.getCommonParams() with JsonParser.toJson. The encoded text is returned and, for
 * a non-null callback, passed to it between single quotes.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.garvato.core.utils.CommonParamUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * 获取http请求公共参数
 */
public class GetHttpHeader {
    public static final String TAG = "GetHttpHeader";
    public static final String DESCRIPTION = "获取http请求公共参数";

    @JsMethod(methodName = "getHttpHeader", description = DESCRIPTION, module = "data")
    public String getHttpHeader(@Param(type = ParamType.JSON_PARAM) String param,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info(TAG, "invoke getHttpHeader");
        // The common request parameters go out as one JSON object, not as a quoted string.
        String json = "{}";
        // A throw from getCommonParams or from toJson is logged and leaves the reply as "{}". No
        // null check follows, so whatever toJson returns is sent as it is.
        try {
            json = JsonParser.toJson(CommonParamUtil.getCommonParams());
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
        if (callback != null) {
            callback.invokeCallback("'" + json + "'");
        }
        return json;
    }
}
