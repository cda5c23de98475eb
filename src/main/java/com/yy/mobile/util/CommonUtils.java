/*
 * Small device and runtime helpers: per-thread cached date formats, an installed-app check, device
 * and VM memory in KB, and thread renaming.
 */
package com.yy.mobile.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CommonUtils {

    /**
     * Each thread gets its own pattern-to-format map, created empty on that thread's first use.
     */
    private static final ThreadLocal<Map<String, SimpleDateFormat>> DATE_FORMATS =
            new ThreadLocal<Map<String, SimpleDateFormat>>() {
                @Override
                protected Map<String, SimpleDateFormat> initialValue() {
                    return new HashMap<>();
                }
            };

    /**
     * SimpleDateFormat 不是线程安全的，每个线程按 pattern 缓存一份
     */
    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        Map<String, SimpleDateFormat> formats = DATE_FORMATS.get();
        SimpleDateFormat format = formats.get(pattern);
        if (format == null) {
            // The locale is read when the format is first made, so a later locale change does not
            // reach a format already cached for this thread.
            format = new SimpleDateFormat(pattern, Locale.getDefault());
            formats.put(pattern, format);
        }
        return format;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // Flags 0 ask only for the basic package info; a missing package surfaces as
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Total physical memory of the device in KB, or 0 when it cannot be read (no context yet).
     */
    public static long getSystemMemory() {
        Context context = com.yy.mobile.config.BasicConfig.getInstance().getAppContext();
        if (context == null) {
            return 0;
        }
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes; for example, 4294967296 bytes gives 4194304 KB.
        return info.totalMem / 1024;
    }

    /**
     * Memory this process's VM has in use (allocated minus free heap), in KB.
     */
    public static long getVmUsedMemory() {
        Runtime rt = Runtime.getRuntime();
        // For example, 64 MB allocated with 16 MB free gives 49152 KB.
        return (rt.totalMemory() - rt.freeMemory()) / 1024;
    }

    /** Renames the calling thread (shown in traces and thread dumps). */
    public static void setThreadName(String name) {
        // A null name is ignored and the thread keeps its name.
        if (name != null) {
            Thread.currentThread().setName(name);
        }
    }
}
