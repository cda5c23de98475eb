/*
 * Common section of a statistics message: under keys "0" and "10", setStatisticsCommonInfo stores
 * the current time in milliseconds as a string and the given log id.
 */
package com.baidu.aihome.flutter.statistics;

import com.baidu.xirang.framework.message.BaseJsonMsg;

@BaseJsonMsg.JsonTypes(types = { String.class, String.class })

public class StatisticsTraceCommonMsg extends BaseJsonMsg {

    // KEYS, the KEY_ index constants and the JsonTypes list have the same length and order in each
    // message class here.
    private static final String[] KEYS = {"0", "10"};
    public static final int KEY_TIME_MILLIS = 0;
    public static final int KEY_LOG_ID = 1;//logid 10

    public void setStatisticsCommonInfo(String aLogId) {
        setValue(KEY_TIME_MILLIS, Long.toString(System.currentTimeMillis()));
        setValue(KEY_LOG_ID, aLogId);
    }

    @Override
    protected String[] getKeys() {
        return KEYS;
    }
}
