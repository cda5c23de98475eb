/*
 * Constant tables for badges: server and activity result codes, priority values, type numbers, the
 * bracketed placeholder tags that entries put into chat text, and the MedalType enum of badge
 * kinds. It has no state or logic. MedalNobleEntry and MedalRoleEntry return these tags from
 * getNote, and MedalSponsorEntry and MedalTrueLoveEntry fall back to them there.
 */
package com.garvato.core.medal;

/**
 * 徽章配置对象
 */
public class MedalConfig {

    /**
     * 服务器错误或异常
     */
    public static final int CODE_SERVER_ERROR = 500;

    /**
     * 服务器繁忙
     */
    public static final int CODE_SERVER_BUSY = 501;

    /**
     * 活动开始
     */
    public static final int CODE_ACT_START = 400;
    /**
     * 活动结束
     */
    public static final int CODE_ACT_END = 401;

    /**
     * 徽章的优先等级
     */
    public static final int PRIORITY_HIGH = 300;
    /**
     * Values fall in bands by hundreds: BASE is 100, MEDIUM, LOW and LOWEST are 200 to 202, and
     * HIGH and EXTRA are 300 and 301.
     */
    public static final int PRIORITY_EXTRA = 301;
    public static final int PRIORITY_MEDIUM = 200;
    public static final int PRIORITY_LOW = 201;
    public static final int PRIORITY_LOWEST = 202;
    public static final int PRIORITY_BASE = 100;

    /**
     * 旧版活动爱心类型
     */
    public static final int TYPE_MEDAL_ONE = 1;
    /**
     * 旧版活动骑士类型
     */
    public static final int TYPE_MEDAL_TWO = 1;
    /**
     * 旧版活动官方类型
     */
    public static final int TYPE_MEDAL_THREE = 2;
    /**
     * 旧版活动骑士类型
     */
    public static final int TYPE_MEDAL_FOUR = 1;

    /**
     * Several constants share values: TYPE_PRIMARY, TYPE_FIRST and the legacy ONE, TWO and FOUR
     * are all 1, so a type number alone does not show which set it came from.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_ROLE_LEVEL = 2;
    /**
     * Ordinals 1 to 15, each equal to its position in the sequence.
     */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;
    public static final int TYPE_FOURTH = 4;
    public static final int TYPE_FIFTH = 5;
    public static final int TYPE_SIXTH = 6;
    public static final int TYPE_SEVENTH = 7;
    public static final int TYPE_EIGHTH = 8;
    public static final int TYPE_NINTH = 9;
    public static final int TYPE_TENTH = 10;
    public static final int TYPE_ELEVENTH = 11;
    public static final int TYPE_TWELFTH = 12;
    public static final int TYPE_THIRTEENTH = 13;
    public static final int TYPE_FOURTEENTH = 14;
    public static final int TYPE_FIFTEENTH = 15;

    /**
     * Placeholder strings matched literally in message text; KNIGHT_TAG equals the default
     * ActMedalInfo.tagText.
     */
    public static final String NOBLE_LEVEL_TAG = "[noblelv]";
    public static final String ROLE_TAG = "[role]";
    public static final String TRUELOVE_TAG = "[truelove]";
    public static final String GUARD_TAG = "[guard]";
    public static final String LFT_TAG = "[lft]";
    public static final String FACE_MATCH_TAG = "[facematch]";
    public static final String SPONSOR_TAG = "[sponsor]";
    public static final String KNIGHT_TAG = "[knight]";
    public static final String TINY_VIDEO_ICON_TAG = "[tinyVideoIcon]";
    public static final String HOME_TINY_VIDEO_ICON_TAG = "[homeTinyVideoIcon]";
    public static final String OFFICIAL_TAG = "[official]";
    public static final String BIG_CONSUMER_TAG = "[bigConsumer]";
    public static final String DECORATION_TAG = "[decoration]";
    public static final String DIRECT_TAG = "[direct]";


    /**
     * Constant names are spelled exactly as written here, mixed lower and camel case, so renaming
     * one changes what name() returns and what valueOf() accepts.
     */
    public enum MedalType {
        noble,
        truelove,
        paosao,
        richgroup,
        role,
        medalwall,
        actmedal,
        taillight,
        guard,
        facematch,
        sponsor,
        bigConsumer,
        nameplate,
        official;
    }



}
