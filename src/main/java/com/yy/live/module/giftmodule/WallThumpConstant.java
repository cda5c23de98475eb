package com.yy.live.module.giftmodule;

/**
 * Wall Thump Gift  common value，use to save in SP
 *
 */

public class WallThumpConstant {
    /**
     * 是否存在购买点赞的临时特效
     */
    public static final String HAS_BUY_WALL_THUMP_GIFT_KEY = "HAS_BUY_WALL_THUMP_GIFT";

    /**
     * 顶部点赞充值 弹出对话框的次数
     */
    public static final String WALL_THUMP_DIALOG_SHOW_COUNT_KEY = "WALL_THUMP_DIALOG_SHOW_COUNT";

    /**
     * 顶部点赞充值 弹出对话框上次手动关闭的时间
     */
    public static final String WALL_THUMP_DIALOG_LAST_CLOSE_DATE_KEY = "WALL_THUMP_DIALOG_LAST_CLOSE_DATA";

    /**
     * 顶部点赞充值 弹出对话框上次主动弹出的日期
     */
    public static final String WALL_THUMP_DIALOG_LAST_SHOW_DATE_KEY = "WALL_THUMP_DIALOG_LAST_SHOW_DATA";

    /**
     * 顶部点赞充值 弹出对话框用户关闭的次数
     */
    public static final String BUY_WALL_THUMP_GIFT_DIALOG_CLOSE_COUNT_KEY = "BUY_WALL_THUMP_GIFT_DIALOG_CLOSE_COUNT";

    /**
     * 顶部点赞充值 用户是否首次在公屏上发言 
     */
    public static final String FIRST_SPEAK_IN_PUBLIC_SCREEN_KEY = "FIRST_SPEAK_IN_PUBLIC_SCREEN";
}
