// Stand-in for the status-bar library's ROM detector: EMUI is told by its version system property.
package com.yy.immersion;

public class OSUtils {
    public static boolean isEMUI() {
        try {
            Object version = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, "ro.build.version.emui", "");
            return version != null && !version.toString().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
