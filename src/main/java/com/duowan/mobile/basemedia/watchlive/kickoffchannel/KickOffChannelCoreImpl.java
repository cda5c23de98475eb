/*
 * Holds one channel id and one user id in public static fields, so every caller in the process
 * shares the same pair; setters overwrite, getters read back, and clear() resets both.
 */
package com.duowan.mobile.basemedia.watchlive.kickoffchannel;

public class KickOffChannelCoreImpl {

    public static long channelId;
    public static long userId;

    public static void setUserId(long userId) {
        KickOffChannelCoreImpl.userId = userId;
    }

    public static void setChannelId(long channelId) {
        KickOffChannelCoreImpl.channelId = channelId;
    }

    public static long getChannelId() {
        return channelId;
    }

    /**
     * Both values go back to 0L, the value the fields hold before any setter runs.
     */
    public static void clear() {
        channelId = 0L;
        userId = 0L;
    }

    public static long getUserId() {
        return userId;
    }

}
