/*
 * Checks that the JSON param carries an integer "notificationID" and a "userInfo" object. It
 * answers "1" when both parse and "0" otherwise. The answer goes to the callback unquoted and is
 * also returned.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * 发出通知，该方法没有具体实现
 */
public class PostNotification {
    public static final String TAG = "PostNotification";
    public static final String DESCRIPTION = "发出通知，该方法没有具体实现";

    @JsMethod(methodName = "postNotification", description = DESCRIPTION, module = "data")
    public String postNotification(@Param(type = ParamType.JSON_PARAM) String param,
                                   @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        try {
            JSONObject json = new JSONObject(param);
            // getInt also accepts a numeric string. A missing or non-numeric field throws and
            // leads to the answer "0".
            int id = json.getInt("notificationID");
            JSONObject userInfo = json.getJSONObject("userInfo");
        } catch (Throwable e) {
            MLog.error(TAG, e);
            if (callback != null) {
                callback.invokeCallback("0");
            }
            return "0";
        }
        if (callback != null) {
            callback.invokeCallback("1");
        }
        return "1";
    }
}
