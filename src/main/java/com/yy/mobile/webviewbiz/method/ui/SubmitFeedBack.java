/*
 * Handles the JavaScript call "ui.submitFeedBack". It parses content, contact and a millisecond
 * timestamp, formats the timestamp as local date-time text, and passes them to
 * ISuggestCore.submitSuggestion. It always returns null; failures are only logged.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.setting.ISuggestCore;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class SubmitFeedBack {
    public static final String TAG = "SubmitFeedBack";
    public static final String DESCRIPTION = "提交用户的意见反馈，默认会上传日志的反馈系统";

    @JsMethod(module = "ui", methodName = "submitFeedBack", description = DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CONTEXT) Context context) {
        MLog.infoFormat(TAG, "submitFeedBack: %s", param);
        try {
            JSONObject json = new JSONObject(param);
            String content = json.optString("content");
            String contact = json.optString("contact");
            String time = json.optString("timestamp");
            // A missing timestamp becomes an empty string and is passed on unformatted.
            if (time != null && time.length() > 0) {
                // The timestamp is read as decimal milliseconds since the epoch; for example, "0"
                // becomes 1970-01-01 00:00:00 UTC shown in the device's zone. Non-numeric text
                // throws NumberFormatException, and then nothing is submitted.
                Date date = new Date(Long.valueOf(time));
                // 时间转化为对应的字符串形式
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                time = sdf.format(date);
            }
            // Only the time, content and contact come from JS; the other positions receive empty
            // strings and null.
            CoreFactory.getCore(ISuggestCore.class).submitSuggestion(context, time, "", content, "", contact, null);
        } catch (Exception e) {
            MLog.error(TAG, "submitFeedBack error", e);
        }
        return null;
    }
}
