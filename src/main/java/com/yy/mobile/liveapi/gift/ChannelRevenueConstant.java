/*
 * String keys for revenue extras maps, plus a shared revenue mode value.
 */
package com.yy.mobile.liveapi.gift;

public class ChannelRevenueConstant {
    public static final String KEY_ACT_ID = "actId";
    public static final String KEY_HEAD_URL = "headUrl";
    public static final String KEY_MEDAL_URL = "medalUrl";
    public static final String KEY_MEDAL_ID = "medalId";
    public static final String KEY_GIFT_NAME = "giftName";
    public static final String KEY_MOB_ICON = "mobIcon";
    /**
     * Static and non-final, so any caller can change it and every reader sees the same value.
     */
    public static int revenueMode;

}
