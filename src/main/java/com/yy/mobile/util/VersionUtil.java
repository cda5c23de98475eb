/*
 * Parses the app's version string into numeric major, minor and patch parts plus a snapshot flag,
 * caches them in shared static fields, and formats them for display. loadLocalVersion reads the
 * name from BasicConfig's yyVersion or, when that is empty, from the package manager, then stores
 * the name and its four-int parsed form. getVersionParts and getVersionName load lazily on first
 * use and leave four zeros in the parts cache when loading throws. getLocalVer rebuilds a Ver from
 * that cached array, and getVersionType classifies it. A process-wide custom version string, when
 * non-empty, replaces the numeric form in Ver.getVersionString.
 */
package com.yy.mobile.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.framework.unionapi.IVersionUtilCore;

public class VersionUtil {
    /**
     * Null until loadLocalVersion succeeds in reading a name; getVersionName treats non-null as
     * already loaded.
     */
    public static String versionName;
    /**
     * Layout is major, minor, patch, then 1 for snapshot or 0 otherwise; getVersionParts hands out
     * clones so callers cannot change the cache.
     */
    public static int[] versionParts;

    /**
     * The empty string means no custom version; getVersionString compares against it.
     */
    public static String customVersion = "";

    public static String getCustomVersion() {
        return customVersion;
    }

    public static final String SNAPSHOT_SUFFIX = "-SNAPSHOT";

    public static final String VERSION_SEPARATOR = ".";

    /**
     * Cuts the string at the first "-SNAPSHOT", then needs three dot-separated digit groups with
     * only non-digits allowed after the third. Returns null otherwise, and throws
     * NumberFormatException if a group exceeds int range. Example: "7.30.2-SNAPSHOT" gives 7, 30,
     * 2 and snapshot true.
     */
    public static Ver parseVersion(String ver) {
        String rawVersion = ver;
        if (ver != null && ver.contains(SNAPSHOT_SUFFIX)) {
            ver = ver.substring(0, ver.indexOf(SNAPSHOT_SUFFIX));
        }

        // Strings such as "1.2", "v1.2.3" or a null input return null here.
        if (ver == null || !ver.matches("\\d{1,}\\.\\d{1,}\\.\\d{1,}\\D*")) {
            return null;
        }
        Ver version = new Ver();
        int index = ver.indexOf(VERSION_SEPARATOR);
        version.major = Integer.valueOf(ver.substring(0, index));
        index += VERSION_SEPARATOR.length();
        int index1 = ver.indexOf(VERSION_SEPARATOR, index);
        version.minor = Integer.valueOf(ver.substring(index, index1));
        // Takes everything after the second dot and strips non-digits, so "1.2.3beta" gives patch
        // 3.
        version.patch = Integer.valueOf(ver.substring(index1 + VERSION_SEPARATOR.length()).replaceAll("\\D*", ""));
        // Checks the uncut string, because ver no longer holds the suffix.
        version.snapshot = rawVersion.contains(SNAPSHOT_SUFFIX);
        return version;
    }

    /**
     * Mutable version value; the comparisons and equals look only at major, minor and patch and
     * ignore snapshot.
     */
    public static class Ver {

        public int major;
        public int minor;
        public int patch;
        public boolean snapshot;

        /**
         * Compares major, then minor, then patch; 2.0.0 is newer than 1.9.9, and equal numbers are
         * neither newer nor older.
         */
        public boolean isNewerThan(Ver ver) {
            return (this.major > ver.major) || (this.major == ver.major && this.minor > ver.minor)
                    || (this.major == ver.major && this.minor == ver.minor && this.patch > ver.patch);
        }

        public boolean isOlderThan(Ver ver) {
            return (this.major < ver.major) || (this.major == ver.major && this.minor < ver.minor)
                    || (this.major == ver.major && this.minor == ver.minor && this.patch < ver.patch);
        }

        public int[] toIntArray() {
            // The same four-slot layout that getLocalVer reads back.
            return new int[]{this.major, this.minor, this.patch, snapshot ? 1 : 0};
        }

        /**
         * A snapshot prints 0.<svn build>.<versionCode> instead of its own numbers, with the
         * versionCode lowered by one on arm64-v8a; versionCode 500 on that ABI prints as patch
         * 499.
         */
        public String formatVersion(Context context) {
            if (snapshot) {
                int patch = getVersionCode(context);
                if ("arm64-v8a".equals(BasicConfig.getInstance().getAbiType())) {
                    patch = patch - 1;
                }
                return String.format("%d.%d.%d", 0, AppMetaDataUtil.getSvnBuildVersion(context), Integer.valueOf(patch));
            } else {
                return String.format("%d.%d.%d", this.major, this.minor, this.patch);
            }
        }

        /**
         * Same as formatVersion but with no ABI adjustment of the versionCode.
         */
        public String formatBuildVersion(Context context) {
            if (snapshot) {
                return String.format("%d.%d.%d", 0, AppMetaDataUtil.getSvnBuildVersion(context), Integer.valueOf(getVersionCode(context)));
            } else {
                return String.format("%d.%d.%d", this.major, this.minor, this.patch);
            }
        }

        /**
         * Snapshot is ignored, so a snapshot and a release with the same three numbers are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            } else {
                Ver other = (Ver) o;
                return this.major == other.major && this.minor == other.minor && this.patch == other.patch;
            }
        }

        @Override
        public String toString() {
            if (snapshot) {
                // Reads the versionCode through the application context held by BasicConfig.
                return String.format("%d.%d.%d(SNAPSHOT, Build %s)", this.major, this.minor, this.patch, getVersionCode(BasicConfig.getInstance().getAppContext()));
            } else {
                return String.format("%d.%d.%d", this.major, this.minor, this.patch);
            }
        }

        public String formatInternalVersion(final Context context) {
            if (snapshot) {
                // Snapshot form: the three numbers, the fixed snapshot label, the svn build
                // triple, then "D" when debuggable, "L" for a debug package, and the ABI name.
                return String.format("%d.%d.%d-%s(%d.%d.%d)%s-%s-%s",
                        this.major,
                        this.minor,
                        this.patch,
                        "内测版",
                        0,
                        AppMetaDataUtil.getSvnBuildVersion(context),
                        getVersionCode(context),
                        BasicConfig.getInstance().isDebuggable() ? "D" : "",
                        BasicConfig.getInstance().isDebugPackage ? "L" : "",
                        BasicConfig.getInstance().getAbiType());
            } else {
                return String.format("%d.%d.%d", this.major, this.minor, this.patch);
            }
        }

        /**
         * Delegates to an IVersionUtilCore looked up through DartsApi, returning an empty string
         * when none is registered.
         */
        public String getCoreVersion(Context context) {
            IVersionUtilCore versionUtilCore = DartsApi.getDartsNullable(IVersionUtilCore.class);
            if (versionUtilCore != null) {
                return versionUtilCore.getVersionName(context, major, minor, patch, snapshot);
            }
            return "";
        }

        /**
         * 带beta后缀的版本名
         *
         * @return versionName
         */
        public String getDisplayName() {
            // Uses the custom version when one is set, and adds "_beta" for snapshots or
            // debuggable builds.
            String versionName = getVersionString();
            if (snapshot || BasicConfig.getInstance().isDebuggable()) {
                return versionName + "_beta";
            } else {
                return versionName;
            }
        }

        public String getVersionString() {
            // A non-empty custom version overrides the numbers of every Ver instance.
            if (!getCustomVersion().equals("")) {
                return getCustomVersion();
            } else {
                return String.format("%d.%d.%d", this.major, this.minor, this.patch);
            }
        }

        /**
         * Writes the shared static value, so it affects all Ver objects, not just this one.
         */
        public void setCustomVersion(String customVersion) {
            VersionUtil.setCustomVersion(customVersion);
        }

        /**
         * Returns the static cached name, which stays null until a load has found one.
         */
        public String getVersionName() {
            return VersionUtil.versionName;
        }
    }

    /**
     * Throws RuntimeException when the package lookup fails or the name is null; the caching
     * getters catch that.
     */
    public static void loadLocalVersion(Context context) {
        try {
            if (TextUtils.isEmpty(BasicConfig.getInstance().yyVersion)) {
                VersionUtil.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } else {
                VersionUtil.versionName = BasicConfig.getInstance().yyVersion;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Wraps the checked exception so callers need no throws clause.
            throw new RuntimeException("Local Ver Package Error");
        }

        if (VersionUtil.versionName == null) {
            throw new RuntimeException("Local Ver VersionName Not Exist");
        } else {
            // The parsed result is used directly; anything parseVersion rejects makes this call
            // throw.
            VersionUtil.versionParts = parseVersion(VersionUtil.versionName).toIntArray();
        }
    }

    public static int[] getVersionParts(Context context) {
        if (VersionUtil.versionParts != null) {
            // Returns a copy so edits by callers do not reach the cache.
            return VersionUtil.versionParts.clone();
        }
        try {
            loadLocalVersion(context);
        } catch (Exception e) {
            // Caches four zeros, so later calls return zeros without trying to load again.
            VersionUtil.versionParts = new int[4];
            VersionUtil.versionParts[0] = 0;
            VersionUtil.versionParts[1] = 0;
            VersionUtil.versionParts[2] = 0;
            VersionUtil.versionParts[3] = 0;
        }
        return VersionUtil.versionParts.clone();
    }

    /**
     * Can return null when loading failed before a name was read; versionName then stays null and
     * the next call retries.
     */
    public static String getVersionName(Context context) {
        if (VersionUtil.versionName != null) {
            return VersionUtil.versionName;
        }
        try {
            loadLocalVersion(context);
        } catch (Exception e) {
            VersionUtil.versionParts = new int[4];
            VersionUtil.versionParts[0] = 0;
            VersionUtil.versionParts[1] = 0;
            VersionUtil.versionParts[2] = 0;
            VersionUtil.versionParts[3] = 0;
        }
        return VersionUtil.versionName;
    }

    /**
     * getVersionParts returns four elements in both of its paths, so each slot gets filled; the
     * length checks only guard shorter arrays.
     */
    public static Ver getLocalVer(Context context) {
        Ver v = new Ver();
        int[] parts = getVersionParts(context);

        if (parts != null && parts.length > 0) {
            v.major = parts[0];
            if (parts.length > 1) {
                v.minor = parts[1];
                if (parts.length > 2) {
                    v.patch = parts[2];
                    if (parts.length > 3) {
                        v.snapshot = parts[3] == 1;
                    }
                }
            }
        }
        return v;
    }

    /**
     * 0: 未取到版本号，1: 内测版(snapshot)，2: 正式版
     */
    public static int getVersionType(Context context) {
        Ver ver = getLocalVer(context);
        // Zero in all three parts is the fallback from a failed load, and a real "0.0.0" is
        // reported as 0 as well.
        if (ver.major == 0 && ver.minor == 0 && ver.patch == 0) {
            return 0;
        }
        return ver.snapshot ? 1 : 2;
    }

    /**
     * Returns 0 when the package lookup fails; the error is only logged.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("VersionUtil", "Empty Catch on getVersionCode", e);
        }
        return versionCode;
    }

    /**
     * Returns its argument so the call can be used inline.
     */
    public static String setCustomVersion(String customVersion) {
        VersionUtil.customVersion = customVersion;
        return customVersion;
    }

    /**
     * Unlike loadLocalVersion this ignores yyVersion, and it returns "" for a null or empty name
     * or for any exception.
     */
    public static String getPackageVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionName != null && versionName.length() > 0) {
                return versionName;
            }
            versionName = "";
        } catch (Exception e) {
            Log.e("VersionUtil", e.toString());
        }

        return versionName;
    }

}
