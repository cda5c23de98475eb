/*
 * Combo broadcast for notify-all messages that carries a notify level and a notify count.
 */
package com.yy.mobile.liveapi.gift;

public class ComboNotifyAllBroadcast extends ExternalGiftBroadcast {
    public int notifyLevel;

    public static final String BC_TYPE_KEY = "BCTYPE";

    public int notifyCount;
    public static final String IS_CHANNEL_NOTIFY_KEY = "IS_CHANNELNOTIFY";

    /**
     * Puts "true" under IS_CHANNEL_NOTIFY_KEY in the inherited extras map for every new instance;
     * this works because the parent's map is created before this constructor body runs.
     */
    public ComboNotifyAllBroadcast() {
        extras.put(IS_CHANNEL_NOTIFY_KEY, "true");
    }
}
