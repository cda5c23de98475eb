/*
 * Holds shared turntable constants and two checks: whether an item id equals the special item
 * string, and whether a type code is one of the two turntable types.
 */
package com.yy.mobile.ui.turntable;

import com.yy.mobile.util.StringUtils;

/**
 * 转盘一些公共定值常量
 */

public class TurnTableUtils {

    /**
     * These two codes are the only values isTurnTableType accepts.
     */
    public static final int TURN_TYPE_PRIMARY = 1521;
    public static final int TURN_TYPE_SECONDARY = 1520;


    public static final int EFFECT_TYPE_NORMAL = 0xff01;
    public static final int EFFECT_TYPE_RARE = 0xff02;

    /**
     * Same value as the secondaryId branch in the core that tags responses with
     * ITEM_ID_NATIVE_KEY.
     */
    public static final int YINGHUA_RESPONSE_CODE = 49;

    /**
     * 效果key
     */
    public static final String EFFECT_KEY = "effect";
    /**
     * 金币key
     */
    public static final String GOLD_KEY = "gold";
    /**
     * 钻石key
     */
    public static final String DIAMOND_KEY = "diamond";

    public static final int CODE_FIVE = 5;

    public static final int CODE_SIX = 6;

    /**
     * Takes two %s arguments, the sender first and then the channel.
     */
    public static final String BROADCAST_TEMPLATE = "【%s】在频道【%s】送出浪漫奢华的浪漫樱花";

    public static final String ITEM_ID_NATIVE_KEY = "item_id_native";

    public static final String YINGHUA_ITEM = "YINGHUA";

    public static boolean isYinghuaItem(String itemId) {
        // The emptiness check runs before equals, so an empty id returns false.
        if (StringUtils.isEmpty(itemId)) {
            return false;
        }
            // The match is exact and case-sensitive.
            if (itemId.equals(YINGHUA_ITEM)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTurnTableType(int type) {
        return type == TURN_TYPE_PRIMARY || type == TURN_TYPE_SECONDARY;
    }
}
