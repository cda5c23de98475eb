/*
 * Stores a check-in status sent by the web page in common preferences and tells the callback
 * whether that worked; the method itself always returns an empty string.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import org.json.JSONObject;

/**
 * 用户打卡
 *
 */
public class CheckinStatus {
    public static final String LOG_TAG = "CheckinStatus";
    public final static String description = "用户打卡状态";
    public static final String USER_CHECKIN_STATUS_PREF_KEY = "user_checkin_status";

    @JsMethod(
            methodName = "checkinStatus",
            module = "data",
            description = description
    )
    public String checkinStatus(@Param(type = ParamType.JSON_PARAM) String json, @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback) {
        MLog.debug(LOG_TAG, "checkinStatus: param=" + json);
        ResultData result = new ResultData();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString gives an empty string when status is missing, and that empty string is
            // stored as it is.
            String checkin = jsonObject.optString("status");
            // The value is saved under one fixed key, so each call overwrites the last.
            CommonPref.getInstance().putString(USER_CHECKIN_STATUS_PREF_KEY, checkin);
            //1 成功，0失败
            result.code = 1;
            if (jsCallback != null) {
                jsCallback.invokeCallback("\'" + JsonParser.toJson(result) + "\'");
            }
        } catch (Throwable throwable) {
            // Malformed JSON or a failed write lands here and is reported with code 0 and the
            // exception message.
            result.code = 0;
            result.msg = throwable.getMessage();
            String s = JsonParser.toJson(result);
            if (jsCallback != null) {
                jsCallback.invokeCallback("\'" + s + "\'");
            }
        }
        return "";
    }

}
