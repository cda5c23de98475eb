/*
 * Shared string codes for mission cards, progress and tips, plus one mutable switch.
 */
package com.yy.mobile.livebizwrapper.audience;

public class MissionSystemTipConstants {

    /**
     * volatile makes a write from one thread visible to readers on other threads without locking.
     */
    public static volatile boolean sTipEnabled;

    /**
     * 弹出任务卡片
     */
    public static final String CODE_MISSION_START = "51001";

    /**
     * 更改任务进度
     */
    public static final String CODE_MISSION_PROGRESS = "0120";
    /**
     * The codes are Strings, so matching them needs equals, not ==.
     */
    public static final String CODE_MISSION_PROGRESS_ALT = "0121";

    /**
     * 关闭任务面板
     */
    public static final String CODE_MISSION_COMPLETE = "51031";

    /**
     * 第一条提示
     */
    public static final String CODE_TIP_FIRST = "0008";
    /**
     * 第二条提示
     */
    public static final String CODE_TIP_SECOND = "0009";
    /**
     * 第三条提示
     */
    public static final String CODE_TIP_THIRD = "0010";
}
