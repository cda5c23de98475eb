/*
 * Declares string keys and integer codes shared by the ylink code; there are no methods and no
 * state. Every field is a static final String or int set from a literal, so each is a compile-time
 * constant that Java copies into the code using it. Changing a value therefore needs those users
 * recompiled to take effect. Most CODE_n names match their hexadecimal value read as a decimal
 * number.
 */
package com.yy.mobile.ui.ylink;

public class LiveTemplateConstant {
    public static final String MAIN_FLAG = "mainflag";
    public static final String LOL_GAME = "lolgame";
    public static final String GAME_LIVE = "gamelive";
    public static final String RECOMMED = "recommed";
    public static final String TOKEN = "token";
    public static final String HOME_CLICK_DESC = "home_click_desc";
    public static final String MODULE_ID_FROM_HOME_PAGE = "module_id_from_home_page";
    public static final String CHANNEL_ACTION = "channel_action";
    public static final String SUBROUTE = "subroute";
    /**
     * Key strings are case-sensitive and must match exactly at both ends, so callers should use
     * these constants rather than retype the values.
     */
    public static final String CANCEL_JUMP_IF_IN_CHANNEL = "cancelJumpIfInChannel"; //如果已在频道，是否取消跳转
    public static final String CHANNEL_FROM = "channel_from"; //从xxx进入频道;
    public static final String CHANNEL_SUB_FROM = "channel_sub_from"; //从xxx进入频道;
    public static final String CHANNEL_BIZ = "channel_biz"; //从什么样的业务进入频道;
    public static final String CHANNEL_IS_ONLIVE = "channel_is_onlive";

    public static final String CHANNEL_FRAGMENT_TAG = "channel_fragment_tag"; //传频道片段tag;
    public static final String CHANNEL_CATEGORY = "channel_category"; //频道的category


    /**
     * VALUE_1, CODE_1 and FLAG_1 all hold 1, and CODE_0 and FLAG_0 both hold 0, so an equality
     * check cannot tell these apart.
     */
    public static final int VALUE_1 = 0x0000001;
    public static final int CODE_3 = 0x0000003;
    public static final int CODE_4 = 0x0000004;
    public static final int CODE_5 = 0x0000005;
    public static final int CODE_6 = 0x0000006;
    public static final int CODE_7 = 0x0000007;
    public static final int CODE_8 = 0x0000008;
    public static final int CODE_9 = 0x0000009;
    /**
     * Hexadecimal letters continue the decimal sequence here: 0xA is 10 and 0xF is 15.
     */
    public static final int CODE_10 = 0x000000A;
    public static final int CODE_11 = 0x000000B;
    public static final int CODE_12 = 0x000000C;
    public static final int CODE_13 = 0x000000D;
    public static final int CODE_14 = 0x000000E;
    public static final int CODE_15 = 0x000000F;
    public static final int CODE_16 = 0x0000010;
    public static final int CODE_17 = 0x0000011;
    public static final int CODE_18 = 0x0000012;
    public static final int CODE_19 = 0x0000013;
    public static final int CODE_20 = 0x0000014;
    public static final int CODE_21 = 0x0000015;
    public static final int CODE_22 = 0x0000016;
    public static final int CODE_23 = 0x0000017;
    /**
     * CODE_231 sits among the small codes but is 0xE7, which is 231, and does not fall in the 23
     * to 24 range around it.
     */
    public static final int CODE_231 = 0x0000E7;
    public static final int CODE_24 = 0x0000018;
    public static final int CODE_25 = 0x0000019;
    /**
     * The sequence skips 26 and 27. 0x1C is 28.
     */
    public static final int CODE_28 = 0x000001C;
    public static final int CODE_29 = 0x000001D;
    public static final int CODE_30 = 0x000001E;
    /**
     * PULL_GIFT_WINDOW has a camel-case value, unlike the snake-case channel keys near it.
     */
    public static final String PULL_GIFT_WINDOW = "pullGiftWindow";

    public static final int CODE_32 = 0x0000020;
    public static final String SOURCE = "source";


    public static final int CODE_31 = 0x000001F;

    public static final int CODE_33 = 0x0000021;
    public static final String GAME_SOURCE = "gameSource";

    public static final String CHANNEL_GROUP_PAGE_ROUTE_KEY = "channel_group_page_route_key";
    public static final String CHANNEL_GROUP_PAGE_TITLE_KEY = "channel_group_page_title_key";
    public static final String CHANNEL_GROUP_PAGE_ID_KEY    = "channel_group_page_id_key";

    public static final int CODE_103 = 0x0000067;
    public static final String FROM_MIN_LIB = "fromMinLib";

    /**
     * 0x134634A works out to 20210506, matching the name.
     */
    public static final int CODE_20210506 = 0x134634A;

    /**
     * 0x6e, 0x6f and 0x70 are 110, 111 and 112.
     */
    public static final int CODE_110 = 0x0000006e;

    public static final int CODE_111 = 0x0000006f;

    public static final int CODE_112 = 0x00000070;
    public static final String CHANNEL_SID = "channel_sid";

    public static final String CHANNEL_SSID = "channel_ssid";
    public static final String CHANNEL_ANCHOR_UID = "channel_anchor_uid";
    /**
     * The value mixes styles as "channel_templateId", so it cannot be rebuilt from the snake-case
     * pattern of its neighbours.
     */
    public static final String CHANNEL_TEMPLATE_ID = "channel_templateId";

    public static final String CHANNEL_NOTIFY_SERVER = "channel_notify_server";

    public static final String CHANNEL_SCREENSHOT_URL = "channel_screenshot_url";

    public static final String CHANNEL_TYPE = "channel_type";

    public static final String CHANNEL_MOBILE_LIVE_PATH = "channel_mobile_live_path";

    public static final String CHANNEL_MOBILE_EXTEND_INFO = "channel_mobile_extend_info";
    public static final String CHANNEL_MOBILE_QUERY = "channel_mobile_query";
    public static final String CHANNEL_STREAM_INFO = "channel_stream_info";

    /**
     * 0x6c is 108.
     */
    public static final int CODE_108 = 0x0000006c;

    public static final String FIND_PLAYER = "findplayer";
    public static final String LAST_SID = "lastSid";
    public static final String LAST_SUB_SID = "lastSubSid";
    public static final String EXT_SCHEMA = "extSchema";

    public static final int CODE_0 = 0x0000000;
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";

    public static final int CODE_1 = 0x0000001;
    public static final int CODE_2 = 0x0000002;
    /**
     * Unlike the other keys, this value is a dotted, package-style name.
     */
    public static final String TO_CHANNEL_VIDEO = "com.yy.mobile.ui.toChannelVideo";

    public static final String OTHER_CHANNEL_FROM = "other_channel_from";


    /**
     * 0x61 is 97. Codes 96 to 101 are spread through this part of the class rather than listed
     * together.
     */
    public static final int CODE_97 = 0x0000061;
    public static final String CHANNEL_FROM_SLIDE = "channel_from_slide";

    public static final int CODE_98 = 0x0000062;
    public static final String CHANNEL_MIX_ROOM = "channel_mix_room";

    public static final int CODE_99 = 0x0000063;
    public static final String EXT_LOG = "extLog";

    public static final int CODE_100 = 0x0000064;

    public static final String NOTIFY_CHANNEL_FROM_FOREGROUND = "notify_channel_from_foreground";

    public static final int CODE_96 = 0x0000060;
    /**
     * Both the name and the value are upper case, unlike most keys in this class.
     */
    public static final String CHANNEL_SLIDE_JOIN_CHANNEL = "CHANNEL_SLIDE_JOIN_CHANNEL";

    /**
     * 0x15f91 is 90001, and 0x15f92 below is 90002.
     */
    public static final int CODE_90001 = 0x00015f91;
    public static final int CODE_101 = 0x0000065;

    public static final int CODE_90002 = 0x00015f92;

    /**
     * 0x4e21 through 0x4e26 are 20001 to 20006.
     */
    public static final int CODE_20001 = 0x00004e21;
    public static final int CODE_20002 = 0x00004e22;
    public static final int CODE_20003 = 0x00004e23;

    public static final int CODE_20004 = 0x00004e24;
    /**
     * 0x32ca is 13002, and 0x2eea is 12010.
     */
    public static final int CODE_13002 = 0x000032ca;
    public static final int CODE_20005 = 0x00004e25;
    public static final int CODE_12010 = 0x00002eea;
    public static final int CODE_12004 = 0x00002ee4;
    public static final int CODE_13010 = 0x000032d2;
    public static final int CODE_12008 = 0x00002ee8;
    public static final int CODE_20006 = 0x00004e26;
    /**
     * STRING_1 and STRING_2 are Strings, so comparing them with the int codes needs an explicit
     * conversion.
     */
    public static final String STRING_1 = "1";
    public static final int FLAG_1 = 0x0000001;
    public static final int FLAG_0 = 0x0000000;
    public static final String STRING_2 = "2";


    public static final String KEY_UID_MARK = "key_uid_mark";
    /**
     * The value "key_eventid" has no underscore before "id", which differs from the constant name.
     */
    public static final String KEY_EVENT_ID = "key_eventid";


    /**
     * 0x79 is 121.
     */
    public static final int CODE_121 = 0x00000079;


    public static final String FLOW_CARD_EXPOSE_KEY = "flow_card_expose_key";

    public static final String CHANNEL_OFFICIAL_PROGRAM = "channel_official_program";

    /**
     * These last keys follow the same snake-case pattern as the other channel keys.
     */
    public static final String CHANNEL_SHOW_NICK_NAME = "channel_show_nick_name";
}
