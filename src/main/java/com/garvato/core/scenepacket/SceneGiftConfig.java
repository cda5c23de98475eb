/*
 * Collects the string keys used to read scene gift settings and extend-info maps, plus small
 * string and integer constants compared against their values. The key fields are public and
 * non-final, so assigning one changes the key that every later lookup uses. The constants below
 * them are final.
 */
package com.garvato.core.scenepacket;

public class SceneGiftConfig {
    public static String animaDelayTimeKey = "animaDelayTime";
    public static String autoPopupKey = "autopopup";
    public static String packetWaitTimeKey = "packetWaitTime";
    public static String packetShowTimeKey = "packetShowTime";
    public static String webDialogAutoShowKey = "SceneGiftWebDilaogAutoShow";
    public static String closedLoopKey = "closedLoop";
    public static String svgaIconSizeKey = "svgaIconSize";
    public static String magicPacketPloyKey = "magicPacketPloy";
    public static String animeUrlKey = "animeURL";
    public static String animeShowTimeKey = "animeShowTime";
    public static String animeShowLoopKey = "animeShowLoop";
    public static String packageInvalidTimeKey = "PackageInvalidTime";
    public static String packetTypeKey = "packetType";
    public static String tipsUrl1Key = "tipsurl1";
    public static String tipsUrl2Key = "tipsurl2";
    public static String tipsUrl3Key = "tipsurl3";
    /**
     * Same literal as the key under which PScencePacketQueryReq writes the current top mic id.
     */
    public static String topMicKey = "topmic";
    public static String anchorNickKey = "anchorNick";
    public static String anchorUrlKey = "anchorUrl";
    public static String isLoginKey = "isLogin";
    /**
     * Same literal as the key getDisplayNick reads from a fans user broadcast.
     */
    public static String nickExtKey = "nickExt";
    public static String anchorTipsKey = "anchorTips";
    public static String tplTipsKey = "tpl_tips";
    public static String tipsKey = "tips";
    public static final String ONE_STRING = "1";
    public static final String TWO_STRING = "2";
    /**
     * Same name as autoPopupKey joined to ONE_STRING. It starts with an ampersand so it can go on
     * the end of a URL that already has a query string.
     */
    public static final String autoPopupSuffix = "&autopopup=1";
    public static final int CODE_FIVE = 5;
    public static final int CODE_ONE = 1;
    public static final int CODE_FOUR = 4;
    public static final int CODE_THREE = 3;
    public static final int CODE_SIX = 6;
    public static final String key3Value = "key3";
    public static final int CODE_ONE_ALT = 1;
    public static String recordLastGiftTypeKey = "RecordLastGiftType";
}
