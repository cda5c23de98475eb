/*
 * Stores crash-frequency state in a private SharedPreferences file through YSharedPref. It holds a
 * comma-separated list of crash timestamps, a safe-mode flag and a colon-separated config pair.
 * One lazily created instance is shared through Holder, and BasicConfig must already hold the app
 * context when it is first built.
 */
package com.yy.mobile.crash.core;

import android.content.Context;
import android.text.TextUtils;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.pref.YSharedPref;

import java.util.ArrayList;
import java.util.List;

public class CrashPref extends YSharedPref {

    public static final String PREF_NAME = "crash_frequence_check_pref";

    private CrashPref() {
        super(SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), PREF_NAME, Context.MODE_PRIVATE));
    }

    static class Holder {
        public static CrashPref instance = new CrashPref();
    }

    public static synchronized CrashPref getInstance() {
        return Holder.instance;
    }

    public static final String CONFIG_KEY = "crash_config";
    public static final String TIME_INFO_KEY = "crash_time_info";
    public static final String SAFE_MODE_KEY = "show_safe_mode";

    /**
     * Stored as "limit_time:limit_count", so 300 and 3 become "300:3".
     */
    public void setConfig(int limit_time, int limit_count) {
        putString(CONFIG_KEY, String.format("%s:%s", limit_time, limit_count));
    }

    public int[] getConfig() {
        String config = getString(CONFIG_KEY, "");
        if (!TextUtils.isEmpty(config)) {
            String[] array = config.split(":");
            // The array has one slot per part, so "300:3" yields {300, 3}; a non-numeric part
            // throws NumberFormatException.
            int[] l_config = new int[array.length];

            int i = 0;
            for (String s : array) {
                l_config[i++] = Integer.valueOf(s);
            }
            return l_config;
        }
        // Returns null rather than an empty array when no config has been stored.
        return null;
    }

    /**
     * Writes [1000, 2000] as "1000,2000". An empty list stores an empty string, which
     * getCrashTimes reads back as an empty list.
     */
    public void setCrashTimes(List<Long> list) {
        StringBuilder sb = new StringBuilder();
        for (Long time : list) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(time);
        }
        putString(TIME_INFO_KEY, sb.toString());
    }

    public List<Long> getCrashTimes() {
        String timeInfo = getString(TIME_INFO_KEY, "");
        List<Long> list = null;
        if (!TextUtils.isEmpty(timeInfo)) {
            String[] timeArray = timeInfo.split(",");
            list = new ArrayList<Long>(timeArray.length);
            for (String time : timeArray) {
                list.add(Long.valueOf(time));
            }
        }
        // Never returns null, and the list is a mutable ArrayList, so callers can remove and add
        // in place before saving it back.
        return list == null ? new ArrayList<Long>() : list;
    }

    public void setSafeMode(boolean reset) {
        putBoolean(SAFE_MODE_KEY, reset);
    }

    public boolean isSafeMode() {
        return getBoolean(SAFE_MODE_KEY, false);
    }

}
