/*
 * Stores a reward notice delay and message, sent by the page through "setLiveRoomTip", in the
 * per-account shared preferences of the current user. The JSON arrives as an escaped, quoted
 * string, so backslashes and the outer quote characters are stripped before parsing. Both values
 * are written only when delay is positive and message is non-empty.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.text.TextUtils;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.util.pref.YSharedPref;

import org.json.JSONException;
import org.json.JSONObject;

public class SetLiveRoomTip {

    public static final String DESCRIPTION = "设置奖励相关的sp数据";
    public static final String LOG_TAG = "SetLiveRoomTip";

    /**
     * 设置奖励相关的sp数据
     */
    @JsMethod(description = SetLiveRoomTip.DESCRIPTION, methodName = "setLiveRoomTip", module = "ui")
    public String invoke(
            @Param(type = ParamType.JSON_PARAM) String jsonParam) {
        long currentUid = LoginUtil.getCurrentUid();
        // A uid of 0 skips all work, so no account preference is touched.
        if (currentUid == 0) {
            return null;
        }
        YSharedPref sharedPref = AccountPref.getInstance(currentUid);
        // Example: "{\"delay\":5}" loses its backslashes to become "{"delay":5}", then dropping
        // the first and last characters leaves {"delay":5}. Backslashes inside the message text
        // are removed the same way.
        try {
            /**处理转义字符**/
            jsonParam = jsonParam.replace("\\", "");
            /**去双引号"**/
            jsonParam = jsonParam.substring(1, jsonParam.length() - 1);

            JSONObject jsonObject = new JSONObject(jsonParam);
            // The -1 default makes a missing or non-numeric delay fail the positive check below.
            int delay = jsonObject.optInt("delay", -1);
            String message = jsonObject.optString("message", "");
            if (delay > 0 && !TextUtils.isEmpty(message)) {
                sharedPref.putInt("reward_notice_time", delay);
                sharedPref.putString("reward_notice_msg", message);
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and ignored, leaving any earlier stored values in place.
            MLog.errorWithThrowable(LOG_TAG, e);
        }
        return null;
    }
}
