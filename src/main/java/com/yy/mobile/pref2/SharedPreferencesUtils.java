/*
 * Gives out SharedPreferences: a named file through the caller's Context, or the default file
 * through the application context taken from BasicConfig.
 */
package com.yy.mobile.pref2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.yy.mobile.config.BasicConfig;

/**
 * SharedPreferences 的统一获取入口
 */
public class SharedPreferencesUtils {

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        // Plain pass-through, so name and mode keep the platform's meaning.
        return context.getSharedPreferences(name, mode);
    }

    /**
     * 应用的默认 SharedPreferences
     */
    public static SharedPreferences getDefaultSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(BasicConfig.getInstance().getAppContext());
    }
}
