/*
 * Static helpers over CommonPref for a notify throttle, holding the last notify time in epoch
 * milliseconds and a main activity status flag, both kept across runs.
 */
package com.yy.mobile.ui.community;

import com.yy.mobile.util.pref.CommonPref;

public class RefreshTimer {
    public static final String NOTIFY_INTERVAL_TIMER_KEY       = "notify_interval_timer";
    public static final long   NOTIFY_INTERVAL_MS              = 600000;
    public static final String NOTIFY_SWITCH_TAB_TIMER_KEY    = "notify_switch_tab_timer";
    public static final long   SWITCH_TAB_INTERVAL_MS          = 60000;
    public static final String MAIN_ACTIVITY_STATUS_KEY        = "main_acvivity_status";

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long getLastNotifyTime() {
        return CommonPref.getInstance().getLong(NOTIFY_INTERVAL_TIMER_KEY, 0L);
    }

    public static boolean getMainActivityStatus() {
        // Reads true when nothing has been stored yet.
        return CommonPref.getInstance().getBoolean(MAIN_ACTIVITY_STATUS_KEY, true);
    }

    public static boolean isNotifyIntervalElapsed() {
        // True once 600000 ms have passed since the time saved by setLastNotifyTime. With nothing
        // stored the last time reads 0, so the first check is true. Example: stored 1000 and now
        // 601000 gives 600000, which counts as elapsed.
        return currentTime() - getLastNotifyTime() >= NOTIFY_INTERVAL_MS;
    }

    public static void setLastNotifyTime(long time) {
        CommonPref.getInstance().putLong(NOTIFY_INTERVAL_TIMER_KEY, time);
    }

    public static void setMainActivityStatus(Boolean status) {
        CommonPref.getInstance().putBoolean(MAIN_ACTIVITY_STATUS_KEY, status.booleanValue());
    }
}
