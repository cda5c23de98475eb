/*
 * Gathers version values at construction: the package name and versionName from the
 * PackageManager, the device model, and a hex hash of the build fingerprint. thunderVersion,
 * cdnVersion and extra stay mutable so they can be set later. packageName and pkg hold the same
 * value, and so do version and clientVersion.
 */
package tv.athena.live.streambase.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Versions reported with requests and statistics: the host app's package and version, this SDK's,
 * the RTC engine's and the player's.
 */
public class Versions {
    public static final String SDK_VERSION = "1.0.3";

    public final String packageName;
    public final String pkg;
    public final String version;
    public final String clientVersion;
    public final String sdkVersion = SDK_VERSION;
    public final String cid;
    public final String deviceId;
    public String extra = "";
    public String thunderVersion = "";
    public String cdnVersion = "";

    public Versions(Context context) {
        String name = context == null ? "" : context.getPackageName();
        String versionName = "";
        try {
            // With a null context, getPackageManager throws, the catch below handles it, and both
            // version fields take the fallback value.
            PackageInfo info = context.getPackageManager().getPackageInfo(name, 0);
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            versionName = "";
        }
        packageName = name;
        pkg = name;
        version = versionName;
        clientVersion = versionName;
        cid = Build.MODEL == null ? "" : Build.MODEL;
        // Holds the fingerprint's String.hashCode in hex, so a hash of 255 gives "ff"; toHexString
        // treats a negative hash as unsigned, which gives eight hex digits.
        deviceId = Build.FINGERPRINT == null ? "" : Integer.toHexString(Build.FINGERPRINT.hashCode());
    }

    @Override
    public String toString() {
        return "Versions{" + packageName + " " + version + ", sdk=" + sdkVersion + ", thunder=" + thunderVersion
                + ", cdn=" + cdnVersion + "}";
    }
}
