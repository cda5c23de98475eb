/*
 * Collects the string keys, tags and small numeric codes that homepage plugin code shares, all as
 * public static final compile-time constants.
 */
package com.yy.mobile.plugin.homepage.core;

/**
 * Each String, int and long here is a compile-time constant, so Java copies its value into every
 * caller when the caller is compiled. A changed value reaches a caller only after that caller is
 * recompiled.
 */
public class Constant {
    /**
     * The two taste keys form a pair, one for the data and one for its type.
     */
    public static final String TASTE_DATA_KEY = "taste_data_key";
    public static final String TASTE_TYPE_KEY = "taste_type_key";

    public static final String LAUNCH = "launch";

    public static final String SHOPPING_THIRD_PROTOCOL_STATUS = "shopping_third_protocol_status";

    public static final String FROM = "from";

    public static final String IS_ENTRY_VOICEROOM = "IS_ENTRY_VOICEROOM";

    /**
     * These login keys are told apart only by their string values, so two keys must never share
     * the same text.
     */
    public static final String KEY_OF_LOGIN_REQUEST_CODE = "key_of_login_request_code";
    public static final String KEY_OF_LOGIN_BG_PIC = "key_of_login_bg_pic";
    public static final String KEY_OF_LOGIN_BG_VIDEO = "key_of_login_bg_video";
    public static final String KEY_OF_LOGIN_DIALOG_TITLE = "key_of_login_dialog_title";
    public static final String KEY_OF_LOGIN_DIALOG_IS_HIDE_CLOSE = "key_of_login_dialog_is_hide_clode";
    public static final String KEY_OF_LOGIN_DIALOG_IS_CHECK_LOGIN = "key_of_login_dialog_is_check_login";
    public static final String KEY_OF_LOGIN_CUSTOM_SCENE = "key_of_login_custom_scene";

    public static final String MAIN_ACTIVITY_ON_NEW_INTENT = "MAIN_ACTIVITY_ON_NEW_INTENT";
    public static final String KEY_OF_LOGIN_STYLE = "key_of_login_style";
    public static final String MAIN_ON_LOGIN_SUCCEED_FROM_MOBILE_LIVE = "MAIN_ON_LOGIN_SUCCEED_FROM_MOBILE_LIVE";
    public static final String KEY_OF_LOGIN_ENTRY = "key_of_login_entry";
    /**
     * The numbered tags share one naming pattern but are declared apart from each other. Keep each
     * value distinct when adding another.
     */
    public static final String TAG_1 = "tag_1";
    public static final String KEY_OF_NEXT_AFTER_LOGIN = "key_of_next_after_login";
    public static final String TAG_2 = "tag_2";
    public static final String IS_ENTRY_SONGREPLY = "IS_ENTRY_SONGREPLY";
    public static final String TAG_3 = "tag_3";
    public static final String LIVE_ROOM_LIMIT_LOGIN_DIALOG_CODE = "live_room_limit_login_dialog_code";
    public static final String ROW_URL = "row_url_123asdf";
    public static final String FOLLOW_LOGIN_DIALOG_CODE = "follow_login_dialog_code";
    public static final String CHILD_TAB = "childTab";

    /**
     * The value ends with an underscore, so callers append their own suffix to form a full key.
     */
    public static final String LOGIN_REQUEST_CODE_CHAT_BTN_PREFIX = "login_request_code_chat_btn_";

    public static final String DEEPLINK_CHANNEL = "deeplink_channel";
    public static final String OFFICIAL_ATY_MSG_ID = "official_aty_msg_id";

    public static final String BACK_URL = "back_url";
    /**
     * The numeric codes are not declared in order. CODE_TEN is read by HiidoReportHelper, where an
     * item whose tagStyle equals 10 gets a load count of 1 and any other item gets 0.
     */
    public static final int CODE_TWELVE = 12;
    public static final String BTN_NAME = "btn_name";
    public static final int CODE_TEN = 10;
    /**
     * Declared as a long holding 500, so it can be passed directly wherever a millisecond duration
     * is taken as a long.
     */
    public static final long TIME_500_MS = 500;
    public static final int CODE_ELEVEN = 11;
    public static final String NOTICE_SETTINGS = "notice_settings";

    /**
     * The plain and "inner" voice and vibrate switch keys are separate keys with different values,
     * so setting one does not set the other.
     */
    public static final String VOICE_SWITCH = "voice_switch";
    public static final String VIBRATE_SWITCH = "vibrate_switch";
    /**
     * The module and entrance names are mixed-case string values and are compared exactly as
     * written.
     */
    public static final String IM_MODULE_NAME = "IM";
    public static final String HOMEPAGE_MODULE_NAME = "Homepage";
    public static final String ACTIVITY_ENTRANCE_NAME = "ActivityEntrance";
    public static final String LIVING_PUBLIC_SCREEN = "living_public_screen";
    public static final String LOW_WATCH_LIVE = "low_watch_live";
    public static final String INNER_VOICE_SWITCH = "inner_voice_switch";
    public static final String NOT_LIVING = "not_living";
    public static final String INNER_VIBRATE_SWITCH = "inner_vibrate_switch";
    public static final String REWARD_PACKET_GIFT_ID = "reward_packet_gift_id";
    /**
     * From here on, most values repeat their field name in upper case, so the key text and the
     * constant name match.
     */
    public static final String CHANNEL_EXIT = "CHANNEL_EXIT";
    public static final String MENU_EXIT = "MENU_EXIT";
    public static final String MAIN_MOBILE_LIVE_TAB_ID = "MAIN_MOBILE_LIVE_TAB_ID";
    public static final String MAIN_MOBILE_LIVE_TYPE = "MAIN_MOBILE_LIVE_TYPE";
    public static final String MAIN_TAB_ID = "MAIN_TAB_ID";
    public static final String MAIN_TAB_INDEX = "MAIN_TAB_INDEX";
    public static final String MAIN_UPDATE_ID = "MAIN_UPDATE_ID";
    public static final String MSG_CLEAR_CACHE_BY_USER = "MSG_CLEAR_CACHE_BY_USER";
    /**
     * The activity lifecycle keys are spread across this block and the next one. ACTIVITY_ONPAUSE
     * through ACTIVITY_ONRESTART continue the set started here.
     */
    public static final String ACTIVITY_ONDESTROY = "ACTIVITY_ONDESTROY";
    public static final String ACTIVITY_ON_NEW_INSTANCE = "ACTIVITY_ON_NEW_INSTANCE";

    public static final String KEY_STRING = "YOUR_SECRET_KEY";
    public static final String ACTIVITY_ONPAUSE = "ACTIVITY_ONPAUSE";
    public static final String ACTIVITY_ONSTOP = "ACTIVITY_ONSTOP";
    public static final String ACTIVITY_ONSTART = "ACTIVITY_ONSTART";
    public static final String ACTIVITY_ONRESUME = "ACTIVITY_ONRESUME";
    public static final String KEY_AD_LABEL = "key_ad_label";
    public static final String ACTIVITY_ONRESTART = "ACTIVITY_ONRESTART";

    /**
     * CODE_ONE and CODE_TWO join CODE_TEN, CODE_ELEVEN and CODE_TWELVE as the int codes in this
     * class.
     */
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;

    /**
     * The three reward notice keys stand next to REWARD_PACKET_GIFT_ID, which is declared further
     * up.
     */
    public static final String REWARD_NOTICE_MSG = "reward_notice_msg";
    public static final String REWARD_NOTICE_TIME = "reward_notice_time";
    public static final String REWARD_PACKET_TYPE = "reward_packet_type";
}
