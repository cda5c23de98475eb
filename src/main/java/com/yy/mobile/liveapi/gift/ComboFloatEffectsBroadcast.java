/*
 * Combo gift broadcast that adds combo counters to the base broadcast fields and defines key names
 * for its inherited extras map. ExternalComboGift passes an instance to GiftBroadcastTranslateApi
 * to build a protocol object.
 */
package com.yy.mobile.liveapi.gift;

public class ComboFloatEffectsBroadcast extends ExternalGiftBroadcast {
    public static final String BC_BAR_KEY = "BCBAR";

    /**
     * Several of these keys, such as actId, noble, headUrl and isbiggift, share their string
     * values with PaidGiftBroadcast, so both broadcast kinds write the same map keys.
     */
    public static final String BC_TYPE_KEY = "BCTYPE";
    public static final String SEND_GIFT_FROM_GUID_KEY = "send_gift_from_guid";
    public static final String NOBLE_KEY = "noble";
    public static final String ACT_NOBLE_TYPE_KEY = "actNobleType";
    public static final String ACT_ID_KEY = "actId";
    public static final String HEAD_URL_KEY = "headUrl";
    public static final String MEDAL_URL_KEY = "medalUrl";
    public static final String MEDAL_ID_KEY = "medalId";
    public static final String IMAGE_URI_KEY = "imageUri";
    public static final String SEX_KEY = "sex";
    public static final String IS_BIG_GIFT_KEY = "isbiggift";
    public static final String CURRENT_COUNT_KEY = "current_Count";
    public static final String MULTI_COMBOS_KEY = "multiCombos";

    public int comboIndex;

    /**
     * Held alongside the inherited giftCount rather than in its place.
     */
    public int giftCount2;

    public int giftCount3;

    public int maxCombo;

    public int comboLevel;

    public int comboCount;
}
