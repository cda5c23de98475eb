/*
 * Handles openNotificationPermission. It reads whether app notifications are enabled, opens the
 * notification settings for the activity YYActivityManager reports as current, and reports the
 * state read beforehand. Success gives code 1 with data "1" or "0". Any Throwable gives code 0
 * with the exception message in msg. The result goes to the callback (if present) as JSON in
 * single quotes and is also returned as JSON.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.notify.NotificationsUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 *  打开通知权限
 *
 */
public class OpenNotificationPermission {

    public static final String TAG = "OpenNotificationPermiss";
    public static final String DESCRIPTION = "打开通知权限";

    @JsMethod(methodName = "openNotificationPermission", module = "ui", description = DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsParam,
                         @Param(type = ParamType.CONTEXT) Context contextHolder,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "openNotificationPermission");
        }

        ResultData result = new ResultData();
        try {
            // Read before the settings screen opens, so data shows the state the user started
            // with, not any change made there.
            boolean enabled = NotificationsUtils.areAppNotificationsEnabled();
            Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
            NotificationsUtils.openNotificationSettings(activity);
            result.code = 1;
            result.data = enabled ? "1" : "0";
        } catch (Throwable e) {
            MLog.error(TAG, "stop invoke OpenNotificationPermission,invalid error=" + e);
            result.code = 0;
            result.msg = e.getMessage();
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
            }
            // Returning here keeps the callback below from being invoked a second time.
            return JsonParser.toJson(result);
        }

        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }
        return JsonParser.toJson(result);
    }
}
