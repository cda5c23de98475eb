/*
 * Base data for gift broadcasts: sender and receiver names, gift count and type, timestamp and
 * expiry, and a string extras map, plus the key names and values used in that map. Subclasses add
 * their own keys and counters, and GiftBroadcastTranslateApi converts the subclasses into protocol
 * objects.
 */
package com.yy.mobile.liveapi.gift;

import java.util.HashMap;
import java.util.Map;

public class ExternalGiftBroadcast {
    public static final String SLOGAN_PREFIX_KEY = "slogan_prefix";
    public static final String SLOGAN_SUFFIX_KEY = "slogan_suffix";
    /**
     * Readers match these keys by exact string value, so a value can change only together with
     * every place that reads it.
     */
    public static final String TO_NAME_SUFFIX_KEY = "to_name_subfix";
    public static final String GIFT_ICON_SUFFIX_KEY = "gift_icon_subfix";
    public static final String ARENA_PK_SUPPORT_KEY = "arenapk_support";
    public static final String STREAM_TO_NAME_KEY = "KEY_STREAM_TO_NAME";
    public static final String STREAM_TO_NAME_PREFIX_KEY = "KEY_STREAM_TO_NAME_PREFIX";
    public static final String STREAM_TO_NAME_SUFFIX_KEY = "KEY_STREAM_TO_NAME_SUFFIX";
    public static final String FROM_NAME_COLOR_KEY = "KEY_FROM_NAME_COLOR";
    public static final String TO_NAME_COLOR_KEY = "KEY_TO_NAME_COLOR";
    public static final String SEND_GIFT_MSG_KEY = "KEY_SEND_GIFTMSG";
    public static final String DISPLAY_TYPE_KEY = "KEY_DISPLAY_TYPE";
    public static final String GIFT_TEMPLATE_TYPE_KEY = "gift_template_type";
    public static final String CLIENT_SHOW_STYLE_TAG_KEY = "client_show_style_tag";
    /**
     * Preset values for extras entries, kept as strings because the map holds only strings.
     */
    public static final String VALUE_SIX = "6";
    public static final String VALUE_SEVEN = "7";
    public static final String VALUE_ONE = "1";
    /**
     * Names default to empty strings rather than null.
     */
    public String fromName = "";

    public String toName = "";

    public int giftCount;

    public int giftType;

    public long timestamp;

    public long expireTime;

    /**
     * Created empty for each instance during field initialisation, which runs before any subclass
     * constructor body, so subclasses such as ComboNotifyAllBroadcast can write into it at once.
     */
    public Map<String, String> extras = new HashMap<>();
}
