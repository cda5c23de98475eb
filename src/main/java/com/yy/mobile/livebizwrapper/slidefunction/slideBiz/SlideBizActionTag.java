/*
 * String constants naming particular side-panel entries, in the same form as an entry's actionTag
 * field, so they can be compared with it.
 */
package com.yy.mobile.livebizwrapper.slidefunction.slideBiz;

/**
 *
 * 对应 ActionTag
 */

public class SlideBizActionTag {

    /**
     * 周任务入口
     */
    public static final String WEEK_TASK_ENTRY = "week_task_entry";

    /**
     *转盘活动浮窗
     */
    public static final String TURN_TABLE_ENTRY = "turn_table_entry";

    /**
     * 氛围值浮窗
     */
    public static final String ATMOSPHERE_ENTRY = "atmosphere_entry";


    public static final String WEEK_CARD_ENTRY="week_card_entry";//周卡活动浮窗
}
