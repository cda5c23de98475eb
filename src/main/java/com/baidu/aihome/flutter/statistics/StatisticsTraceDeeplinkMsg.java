/*
 * Statistics message for a deeplink event, holding the source channel, the URI and the send time
 * as strings under three keys. setEvent fills all three, taking the time from
 * System.currentTimeMillis at the moment of the call.
 */
package com.baidu.aihome.flutter.statistics;

import com.baidu.xirang.framework.message.BaseJsonMsg;

@BaseJsonMsg.JsonTypes(types = { String.class, String.class, String.class })

public class StatisticsTraceDeeplinkMsg extends BaseJsonMsg {

    private static final String[] KEYS = {"101001", "101002", "999999"};
    public static final int KEY_EVENT_CHANNEL = 0;// 事件来源 appiddeeplink
    public static final int KEY_EVENT_URI = 1;//deeplink uri
    public static final int KEY_EVENT_TIME_MILLIS = 2;//time

    public void setEvent(String channel, String uri) {
        setValue(KEY_EVENT_CHANNEL, channel);
        setValue(KEY_EVENT_URI, uri);
        setValue(KEY_EVENT_TIME_MILLIS, Long.toString(System.currentTimeMillis()));
    }

    @Override
    protected String[] getKeys() {
        return KEYS;
    }
}
