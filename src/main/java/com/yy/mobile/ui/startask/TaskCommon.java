/*
 * Static lookups from a numeric level to drawable resource ids or title strings for the task and
 * noble displays. Most of the lookups return 0 or an empty string for levels they don't know. The
 * one exception is getRoyalEnterBg, which falls back to a fixed background.
 */
package com.yy.mobile.ui.startask;

import com.yy.union.builtin.R;

/**
 * Each icon array keeps 0 at index 0 so that a level can be used directly as the index. Planes
 * accept levels 1 to 9 and medals accept 1 to 3. Any index outside the array throws
 * ArrayIndexOutOfBoundsException, and index 0 yields 0, which is not a valid resource id.
 */
public class TaskCommon {

    /**
     * 通过飞机等级获取不同的小飞机图标
     */
    public static int[] planeIcons = new int[]{
            0,
            R.drawable.feiji_icon01_32,
            R.drawable.feiji_icon02_32,
            R.drawable.feiji_icon03_32,
            R.drawable.feiji_icon04_32,
            R.drawable.feiji_icon05_32,
            R.drawable.feiji_icon06_32,
            R.drawable.feiji_icon07_32,
            R.drawable.feiji_icon08_32,
            R.drawable.feiji_icon09_32
    };

    /**
     * 通过飞机等级获取不同的大飞机图标
     */
    public static int[] planeIconsLarge = new int[]{
            0,
            R.drawable.feiji_icon01_me_72,
            R.drawable.feiji_icon02_me_72,
            R.drawable.feiji_icon03_me_72,
            R.drawable.feiji_icon04_me_72,
            R.drawable.feiji_icon05_me_72,
            R.drawable.feiji_icon06_me_72,
            R.drawable.feiji_icon07_me_72,
            R.drawable.feiji_icon08_me_72,
            R.drawable.feiji_icon09_me_72
    };

    /**
     * 通过任务完成的个数获取不同的任务勋章图标
     */
    public static int[] missionMedals = new int[]{
            0,
            R.drawable.mission_medal01,
            R.drawable.mission_medal02,
            R.drawable.mission_medal03,
    };

    /**
     * Levels 3 and 4 share one bubble, as do 5 and 6. Level 1002 gets the same bubble as level 7.
     * Any other level, including 1001, returns 0, so callers must check for 0 before using the
     * result as a resource.
     */
    public static int getNobleBubbleBg(int level) {
        switch (level) {
            case 1:
                return R.drawable.bg_liveroom_pop_noble5;
            case 2:
                return R.drawable.bg_liveroom_pop_noble4;
            case 3:
            case 4:
                return R.drawable.bg_liveroom_pop_noble3;
            case 5:
            case 6:
                return R.drawable.bg_liveroom_pop_noble2;
            case 7:
            case 1002:
                return R.drawable.bg_liveroom_pop_noble1;
        }
        return 0;
    }

    /**
     * Uses the same level grouping as getNobleBubbleBg, but returns card backgrounds.
     */
    public static int getNobleCardBg(int level) {
        switch (level) {
            case 1:
                return R.drawable.bg_liveroom_card5;
            case 2:
                return R.drawable.bg_liveroom_card4;
            case 3:
            case 4:
                return R.drawable.bg_liveroom_card3;
            case 5:
            case 6:
                return R.drawable.bg_liveroom_card2;
            case 7:
            case 1002:
                return R.drawable.bg_liveroom_card1;
        }
        return 0;
    }

    /**
     * Unlike the background lookups, this also maps level 1001, and every level from 1 to 7 has
     * its own title. Unknown levels give an empty string, not null.
     */
    public static String getNobleTitle(int level) {
        switch (level) {
            case 1:
                return "国王";
            case 2:
                return "公爵";
            case 3:
                return "侯爵";
            case 4:
                return "伯爵";
            case 5:
                return "子爵";
            case 6:
                return "男爵";
            case 7:
                return "勋爵";
            case 1001:
                return "富";
            case 1002:
                return "骑士";
        }
        return "";
    }

    /**
     * Levels 1 to 3 share the low background and only level 4 gets the regular one. Zero, negative
     * values and anything above 4 return 0.
     */
    public static int getConsumeEnterBg(int level) {
        if (level > 0 && level < 4) {
            return R.drawable.comsume_enter_bg_low;
        } else if (level == 4) {
            return R.drawable.comsume_enter_bg;
        }
        return 0;
    }

    /**
     * Never returns 0. Any level outside 1 to 7, including 0 and 1002, falls back to the marquee
     * background.
     */
    public static int getRoyalEnterBg(int level) {
        switch (level) {
            case 1:
            case 2:
                return R.drawable.king_enter_bg;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return R.drawable.lord_enter_bg;
            default:
                return R.drawable.bg_song_choose_marquee;
        }
    }

    /**
     * Levels 1 to 4 map to distinct icons; any other level returns 0.
     */
    public static int getConsumeTaskIcon(int level) {
        switch (level) {
            case 1:
                return R.drawable.comsume_task_xz_1;
            case 2:
                return R.drawable.comsume_task_xz_2;
            case 3:
                return R.drawable.comsume_task_xz_3;
            case 4:
                return R.drawable.comsume_task_xz_4;
            default:
                return 0;
        }
    }
}
