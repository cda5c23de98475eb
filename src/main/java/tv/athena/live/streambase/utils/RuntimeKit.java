/*
 * Gathers device and app facts for the streaming layer: a persistent unique ID, CPU frequency,
 * total RAM, package and version names, IMEI and Wi-Fi MAC. The unique ID, package name and
 * version name are cached in volatile static fields once a lookup succeeds; the other readings are
 * taken fresh on each call. Failures are caught and become 0, null or an empty string instead of
 * exceptions.
 */
package tv.athena.live.streambase.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.UUID;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.services.utils.FP;

public final class RuntimeKit {

    public static final String TAG = "RuntimeKit";

    public static String getUniqueId() {
        // Returns only the cached value, so it is null until obtainUniqueId or setUniqueId has
        // run.
        return uniqueId;
    }

    /**
     * 读取CPU频率
     */
    public static int readCpuFrequency() {
        // Stays 0 when the file is missing, empty (readLine returns null and trim then throws) or
        // not an integer. Otherwise it holds cpu0's current frequency, which cpufreq reports in
        // kHz.
        int fd = 0;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            br = new BufferedReader(fr);
            String text = br.readLine();
            fd = Integer.parseInt(text.trim());
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        return fd;
    }

    public static long getTotalRam(Context ctx) {
        long res = 0;

        try {
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(outInfo);
            // totalMem is in bytes; the result stays 0 if the service lookup or the call fails.
            res = outInfo.totalMem;
        } catch (Throwable e) {
            YLKLog.info(TAG, "getTotalRam failed!");
        }

        return res;
    }

    public static String obtainUniqueId(Context context) {
        // Lookup order is the memory cache, then the stored preference, then a new random UUID
        // that is saved for later runs.
        if (uniqueId != null) {
            return uniqueId;
        }

        PrefStorage prefStorage = new PrefStorage(context.getApplicationContext(), TAG);
        prefStorage.loadValue(new PrefStorage.Load() {
            @Override
            public String key() {
                return "Unique ID";
            }

            @Override
            public String getDefaultValue() {
                // With a null default, decode receives null when nothing is stored, which leaves
                // uniqueId null and triggers generation below.
                return null;
            }

            @Override
            public boolean decode(String json) {
                setUniqueId(json);
                return true;
            }
        });

        if (uniqueId == null) {
            uniqueId = UUID.randomUUID().toString();
            // getValue reads the field assigned just above, so the saved string is the new UUID.
            prefStorage.saveValue(new PrefStorage.Store() {
                @Override
                public String key() {
                    return "Unique ID";
                }

                @Override
                public String getValue() {
                    return getUniqueId();
                }
            });
        }

        return uniqueId;
    }

    public static String setUniqueId(String json) {
        RuntimeKit.uniqueId = json;
        return RuntimeKit.uniqueId;
    }

    public static String getPackageName(Context context) {
        // A null or empty cache triggers a lookup. On failure the cache is set to null, so the
        // next call tries again.
        if (!FP.isEmptyText(packageName)) {
            return packageName;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Throwable e) {
            packageName = null;
        }
        return packageName;
    }

    public static String getVersionName(Context context) {
        if (!FP.isEmptyText(versionName)) {
            return versionName;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // On failure the cached value, null or empty, is returned unchanged and the next call
            // retries.
            versionName = packageInfo.versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Device IMEI; empty when the phone-state permission is missing or the device has none.
     */
    public static String getImei() {
        try {
            // Uses the context held by Env, not a parameter, so Env must be set up first; any
            // failure, such as a missing permission, ends in the catch.
            TelephonyManager tm = (TelephonyManager) Env.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Wi-Fi MAC address; empty when it cannot be read.
     */
    public static String getMac(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // If getConnectionInfo returns null or the call throws, the catch returns the empty
            // string.
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Throwable e) {
            return "";
        }
    }

    public static volatile String uniqueId;
    public static volatile String versionName;
    public static volatile String packageName;
}
