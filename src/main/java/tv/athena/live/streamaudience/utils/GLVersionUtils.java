/*
 * Holds the OpenGL ES version string from the device configuration in a static field that init
 * sets and getGLVersion reads. Until init succeeds, the getter returns the field's initial value.
 */
package tv.athena.live.streamaudience.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

/**
 * The device's OpenGL ES version, read once at init and reported with stream queries.
 */
public class GLVersionUtils {
    private static String glVersion = "";

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null service or null configuration leaves the stored value unchanged.
        ConfigurationInfo info = am != null ? am.getDeviceConfigurationInfo() : null;
        if (info != null) {
            glVersion = info.getGlEsVersion();
        }
    }

    public static String getGLVersion() {
        return glVersion;
    }
}
