/*
 * Stores, reads and clears string settings in a StringDiskCache. Each method resolves the same
 * directory and opens the cache itself, so there is no shared handle and no call order to keep.
 */
package com.garvato.core.utils;

import android.content.Context;

import com.yy.mobile.cache.StringDiskCache;
import com.yy.mobile.http.DiskCache;

import java.io.File;

/**
 * String settings kept under garvato/hiido_statistic_settings in the app cache dir. Every call
 * opens the cache again.
 */
public class DiskCacheHelper {

    public static final String SETTINGS_CACHE_NAME = "hiido_statistic_settings";

    public static void putHiidoStatisticSetting(Context context, String key, String value) {
        File settingsDiskCacheFile = DiskCache.getCacheDir(context
            .getApplicationContext(), "garvato" + File.separator + SETTINGS_CACHE_NAME);
        StringDiskCache stringDiskCache = StringDiskCache.open(settingsDiskCacheFile, 1000L);
        // If the cache cannot be opened, the value is dropped without any error.
        if (stringDiskCache == null) {
            return;
        }
        stringDiskCache.put(key, value);
        // Key and value are logged at verbose level only when MLog reports that debug mode is off.
        if (!com.yy.mobile.util.log.MLog.isDebugMode()) {
            com.yy.mobile.util.log.MLog.verbose("DiskCacheHelper", "[setHiidoStatisticInputTestServer] key=" + key + " ,value=" + value);
        }
    }

    public static String getHiidoStatisticSetting(Context context, String key) {
        // Stays "" when the cache cannot be opened or when get throws.
        String value = "";
        File settingsDiskCacheFile = DiskCache.getCacheDir(context
            .getApplicationContext(), "garvato" + File.separator + SETTINGS_CACHE_NAME);
        StringDiskCache stringDiskCache = StringDiskCache.open(settingsDiskCacheFile, 1000L);
        if (stringDiskCache == null) {
            return value;
        }
        try {
            value = stringDiskCache.get(key);
            if (!com.yy.mobile.util.log.MLog.isDebugMode()) {
                com.yy.mobile.util.log.MLog.verbose("DiskCacheHelper", "[getHiidoStatisticInputTestServer] key=" + key + " ,value=" + value);
            }
        } catch (Throwable t) {
            if (!com.yy.mobile.util.log.MLog.isDebugMode()) {
                com.yy.mobile.util.log.MLog.verbose("DiskCacheHelper", "getHiidoStatisticInputTestServer error = " + t);
            }
        }
        return value;
    }

    public static void clearHiidoStatisticSettings(Context context) {
        try {
            File settingsDiskCacheFile = DiskCache.getCacheDir(context
                .getApplicationContext(), "garvato" + File.separator + SETTINGS_CACHE_NAME);
            StringDiskCache stringDiskCache = StringDiskCache.open(settingsDiskCacheFile, 1000L);
            // A null cache from open ends in the catch below, like any other failure, so clearing
            // never throws to the caller.
            stringDiskCache.clear();
        } catch (Throwable t) {
            if (!com.yy.mobile.util.log.MLog.isDebugMode()) {
                com.yy.mobile.util.log.MLog.verbose("DiskCacheHelper", "clearHiidoStatisticInputTestServerCache throwable = " + t);
            }
        }
    }
}
