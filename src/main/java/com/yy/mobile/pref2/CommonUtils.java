package com.yy.mobile.pref2;

import android.os.SystemClock;

/**
 * 通用工具
 */
public class CommonUtils {

    private static long lastClickTime = 0L;

    /**
     * True when the previous accepted click was less than intervalMillis ago. A fast click does
     * not restart the interval; the first click is never fast.
     */
    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
