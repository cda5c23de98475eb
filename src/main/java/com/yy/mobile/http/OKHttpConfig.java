/*
 * Process-wide switch for OkHttp use, off by default, read and written through static accessors.
 */
package com.yy.mobile.http;

public class OKHttpConfig {

    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        OKHttpConfig.enabled = enabled;
    }
}
