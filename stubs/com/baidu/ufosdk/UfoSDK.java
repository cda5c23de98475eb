// Stand-in for the feedback SDK UfoSDK (outside code): no feedback server here, so there is never
// an unread reply; the help and feedback pages are asked for by intent action.
package com.baidu.ufosdk;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class UfoSDK {
    private static final Map<String, String> PARAMS = new HashMap<>();

    public static void init(Context context) {
    }

    public static void openRobotAnswer() {
    }

    public static void setExtraData(Map<String, String> extra) {
        if (extra != null) {
            PARAMS.putAll(extra);
        }
    }

    public static String getFeedbackNoticeFlag() {
        return "0";
    }

    public static Intent getStartFaqIntent(Context context) {
        return withParams(new Intent("com.baidu.ufosdk.action.FAQ"));
    }

    public static Intent getFeedbackManualIntent(Context context) {
        return withParams(new Intent("com.baidu.ufosdk.action.FEEDBACK"));
    }

    private static Intent withParams(Intent intent) {
        for (Map.Entry<String, String> e : PARAMS.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        return intent;
    }

    public static void setBaiduCuid(String cuid) {
        PARAMS.put("cuid", cuid);
    }

    public static void setUserId(String userId) {
        PARAMS.put("userId", userId);
    }

    public static void setUserName(String userName) {
        PARAMS.put("userName", userName);
    }
}
