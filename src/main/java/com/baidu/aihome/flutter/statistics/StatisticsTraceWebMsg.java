/*
 * Statistics message for a web event, holding a type string, a parameters object and the send time
 * under three keys. Unlike the other messages, params is declared as JSONObject, so it stays a
 * nested object instead of a string; setEvent stamps the time at the call.
 */
package com.baidu.aihome.flutter.statistics;

import com.baidu.xirang.framework.message.BaseJsonMsg;

import org.json.JSONObject;

@BaseJsonMsg.JsonTypes(types = { String.class, JSONObject.class, String.class })

public class StatisticsTraceWebMsg extends BaseJsonMsg {

    private static final String[] KEYS = {"001001", "001002", "999999"};
    public static final int KEY_EVENT_TYPE = 0;// 事件id
    public static final int KEY_EVENT_PARAMS = 1;//event_params
    public static final int KEY_EVENT_TIME_MILLIS = 2;//time

    public void setEvent(String type, JSONObject params) {
        setValue(KEY_EVENT_TYPE, type);
        setValue(KEY_EVENT_PARAMS, params);
        setValue(KEY_EVENT_TIME_MILLIS, Long.toString(System.currentTimeMillis()));
    }

    @Override
    protected String[] getKeys() {
        return KEYS;
    }
}
