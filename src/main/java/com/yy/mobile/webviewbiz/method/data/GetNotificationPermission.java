/*
 * Reports to the page whether the app's notifications are enabled, as a ResultData serialized to
 * JSON and wrapped in single quotes. Success sets code 1 and data "1" or "0", while a throw inside
 * the try sends code 0 with the exception message instead. The method returns an empty string, so
 * only the callback carries the answer.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.notify.NotificationsUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

/**
 * 查询通知开关是否打开，打开1 ； 关闭0
 */
public class GetNotificationPermission {
    public static final String TAG = "GetNotificationPermissi";
    public static final String DESCRIPTION = "获取通知权限";

    @JsMethod(methodName = "getNotificationPermission", description = DESCRIPTION, module = "data")
    public String getNotificationPermission(@Param(type = ParamType.JSON_PARAM) String param,
                                            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        boolean notificationEnable = NotificationsUtils.areAppNotificationsEnabled();
        try {
            resultData.code = 1;
            // Example: with notifications enabled, the page gets code 1 with data "1".
            resultData.data = notificationEnable ? "1" : "0";
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }
        } catch (Throwable e) {
            // The same ResultData is reused, so data can still hold the value set before the
            // throw.
            resultData.code = 0;
            resultData.msg = e.getMessage();
            String timeLimitInfoJson = JsonParser.toJson(resultData);
            if (callback != null) {
                callback.invokeCallback("'" + timeLimitInfoJson + "'");
            }
        }
        return "";
    }

}
