/*
 * Defines constant path strings, one per tab page, under two prefixes. They are written in the
 * slash-separated form of route paths.
 */
package com.yy.mobile.ui.basetabviewpager;

public class TabConfig {
    public static final String chatTab = "/TabConfig/Chat";
    public static final String rankingTab = "/TabConfig/Ranking";
    public static final String onlineTab = "/TabConfig/Online";
    public static final String anchorTab = "/TabConfig/Anchor";
    public static final String vipTab = "/TabConfig/VIP";
    public static final String officialTab = "/TabConfig/official";
    public static final String anchorMomentTab = "/ANCHOR_TAB/MOMENT";  //主播时刻
    public static final String anchorReplayTab = "/ANCHOR_TAB/REPLAY";  //录播
    public static final String anchorBrightPointTab = "/ANCHOR_TAB/BRIGHT_POINT";//亮点
}
