/*
 * Module-section statistics message with event id, time, passport uid, channel and result as
 * strings. Both setStatisticsModuleInfo overloads fill the first four fields, stamping the time at
 * the call and reading the uid from PassportHelper.getUid each time. Only the three-argument form
 * sets the result field.
 */
package com.baidu.aihome.flutter.statistics;

import com.baidu.aihome.flutter.login.PassportHelper;
import com.baidu.xirang.framework.message.BaseJsonMsg;

@BaseJsonMsg.JsonTypes(types = { String.class, String.class, String.class, String.class, String.class })

public class StatisticsTraceModuleMsg extends BaseJsonMsg {

    private static final String[] KEYS = {"001001", "999999", "999998", "001002", "001003"};
    public static final int KEY_EVENT_ID = 0;// 事件id
    public static final int KEY_EVENT_TIME_MILLIS = 1;//millis
    // The uid goes under key 999998; key 999999 holds the time here, as it does in the deeplink
    // and web messages.
    public static final int KEY_PASS_ID = 2;
    public static final int KEY_CHANNEL = 3;
    public static final int KEY_RESULT = 4;

    public void setStatisticsModuleInfo(String eventId, String channel) {
        setValue(KEY_EVENT_ID, eventId);
        setValue(KEY_EVENT_TIME_MILLIS, Long.toString(System.currentTimeMillis()));
        setValue(KEY_PASS_ID, PassportHelper.getUid());
        setValue(KEY_CHANNEL, channel);
    }

    public void setStatisticsModuleInfo(String eventId, String channel, String result) {
        setValue(KEY_EVENT_ID, eventId);
        setValue(KEY_EVENT_TIME_MILLIS, Long.toString(System.currentTimeMillis()));
        setValue(KEY_PASS_ID, PassportHelper.getUid());
        setValue(KEY_CHANNEL, channel);
        setValue(KEY_RESULT, result);
    }

    @Override
    protected String[] getKeys() {
        return KEYS;
    }
}
