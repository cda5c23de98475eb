package com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.utils;

/**
 * The canvas engine's clock: milliseconds since boot (not counting deep sleep), and a sleep that
 * does not throw when interrupted.
 */
public class SystemClock {

    public static long uptimeMillis() {
        return android.os.SystemClock.uptimeMillis();
    }

    public static void sleep(long millis) {
        android.os.SystemClock.sleep(millis);
    }
}
