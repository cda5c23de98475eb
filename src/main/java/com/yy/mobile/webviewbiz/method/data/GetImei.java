/*
 * Serves the JavaScript call getImei in module data with the device IMEI from
 * TelephonyUtils.getImei, read through the application context that BasicConfig holds. The value
 * is encoded with JsonParser.toJson, returned, and sent to a non-null callback in single quotes.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * 获取设备imei
 */
public class GetImei {
    public static final String TAG = "GetImei";
    public static final String DESCRIPTION = "获取设备imei";

    @JsMethod(methodName = "getImei", description = DESCRIPTION, module = "data")
    public String getImei(@Param(type = ParamType.JSON_PARAM) String param,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info(TAG, "invoke getImei");
        String value = "";
        try {
            // Any throw, whether from the BasicConfig lookup or from getImei itself, is logged and
            // leaves value empty, as does a null result below.
            value = TelephonyUtils.getImei(BasicConfig.getInstance().getAppContext());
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
