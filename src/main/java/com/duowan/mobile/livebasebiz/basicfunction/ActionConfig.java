/*
 * Holds integer action-index constants and the ActionTag enum, whose constants each carry a tag
 * string equal to their own name.
 */
package com.duowan.mobile.livebasebiz.basicfunction;

public class ActionConfig {
    public static final int ACTION_INDEX_0 = 0;
    public static final int ACTION_INDEX_1 = 1;
    public static final int ACTION_INDEX_2 = 2;

    public static final int ACTION_INDEX_3 = 3;
    public static final int ACTION_INDEX_4 = 4;
    public static final int ACTION_INDEX_5 = 5;
    public static final int ACTION_INDEX_6 = 6;
    public static final int ACTION_INDEX_7 = 7;
    /**
     * There is no ACTION_INDEX_8; the constants go straight from 7 to 9.
     */
    public static final int ACTION_INDEX_9 = 9;
    public static final int ACTION_INDEX_10 = 10;
    public static final int ACTION_INDEX_11 = 11;
    public static final int ACTION_INDEX_12 = 12;
    public static final int ACTION_INDEX_13 = 13;

    /**
     * Because each tag string matches its constant's name, Enum.valueOf(tagName) returns that
     * constant, for example valueOf("SHARE") returns SHARE.
     */
    public enum ActionTag {
        FLOATVIEW("FLOATVIEW"),
        LISTENSHOW("LISTENSHOW"),
        PRIVATECHAT("PRIVATECHAT"),
        CALLUP("CALLUP"),
        SUB_CHANNEL("SUB_CHANNEL"),
        HIDE_ELEMENTS("HIDE_ELEMENTS"),
        SHORTCUT("SHORTCUT"),
        AUDIO_MODE("AUDIO_MODE"),
        LIVE_MANAGE("LIVE_MANAGE"),
        APOWER_MIRROR("APOWER_MIRROR"),
        SCREEN_SWITCH("SCREEN_SWITCH"),
        STREAM_SWITCH("STREAM_SWITCH"),
        REPORT_USER("REPORT_USER"),
        CHIJI_MODE("CHIJI_MODE"),
        DRESS_UP("DRESS_UP"),
        FEED_BACK("FEED_BACK"),
        KE_FU("KE_FU"),
        BIG_CONSUMER_KE_FU("BIG_CONSUMER_KE_FU"),
        MASK_EFFECT("MASK_EFFECT"),
        SHARE("SHARE"),
        FULL_SCREEN("FULL_SCREEN"),
        REPORT_FEEDBACK("REPORT_FEEDBACK"),
        ROOM_SETTINGS("ROOM_SETTINGS"),
        ROOM_LIANMAI("ROOM_LIANMAI");
        /**
         * The field is public and not final, so it can be reassigned at run time, and getTagName
         * returns whatever value it holds then.
         */
        public String tagName;

        ActionTag(final String tagName) {
            this.tagName = tagName;
        }

        public String getTagName() {
            return tagName;
        }

    }


}
