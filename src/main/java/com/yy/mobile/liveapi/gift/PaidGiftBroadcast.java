/*
 * Paid gift broadcast that adds only extras key names to the base broadcast, with values going
 * into the inherited string map. ExternalPaidGift hands a list of these to
 * GiftBroadcastTranslateApi.
 */
package com.yy.mobile.liveapi.gift;

public class PaidGiftBroadcast extends ExternalGiftBroadcast {
    /**
     * Several keys, such as actId, noble, sex, headUrl and isbiggift, share their string values
     * with ComboFloatEffectsBroadcast, so both broadcast kinds write the same map keys.
     */
    public static final String ACT_ID_KEY = "actId";
    public static final String NOBLE_KEY = "noble";
    public static final String SEX_KEY = "sex";
    public static final String ACT_NOBLE_TYPE_KEY = "actNobleType";
    public static final String HEAD_URL_KEY = "headUrl";
    public static final String MEDAL_URL_KEY = "medalUrl";
    public static final String COMMON_MEDALS_JSON_KEY = "common_medals_json_key";
    public static final String MEDAL_ID_KEY = "medalId";
    public static final String IMAGE_URI_KEY = "imageUri";
    public static final String SEND_GIFT_FROM_GUID_KEY = "send_gift_from_guid";
    public static final String IS_BIG_GIFT_KEY = "isbiggift";
    public static final String IS_GLOBAL_GIFT_KEY = "isGlobalGift";
    public static final String IS_PREPAID_KEY = "isprepaid";
    public static final String KNIGHT_LEVEL_KEY = "knightLevel";
    public static final String TREASURE_FANS_LEVEL_KEY = "treasureFansLevel";
    public static final String TREASURE_GROUP_MEDAL_NAME_KEY = "treasureGroupMedalName";
    public static final String TREASURE_GROUP_MEDAL_TYPE_KEY = "treasureGroupMedalType";
}
