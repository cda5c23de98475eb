/*
 * Process-wide push flag held in one static field; it stays false until setEnabled(true) is
 * called.
 */
package com.yy.mobile.baseapi.common;

public class PushType {

    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        PushType.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
