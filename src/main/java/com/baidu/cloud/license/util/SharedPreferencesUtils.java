/*
 * Stores and reads one license string under the key "license" in the private preferences file
 * "account_sp". A null context makes saving a no-op and makes reading return an empty string,
 * which is also what reading returns when nothing was saved.
 */
package com.baidu.cloud.license.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类
 */

public class SharedPreferencesUtils {
    private static final String ACCOUNT_SP = "account_sp";

    /**
     * 保存license
     */
    public static void saveLicense(Context context, String dialogMsg) {
        if (context == null) {
            return;
        } else {
            SharedPreferences sharedPreferences = context.
                    getSharedPreferences(ACCOUNT_SP, Context.MODE_PRIVATE);
            // apply writes to disk in the background, but the in-memory value changes at once, so
            // a following getLicense sees it.
            sharedPreferences.edit().putString("license", dialogMsg).apply();
        }
    }

    /**
     * 获取license
     */
    public static String getLicense(Context context) {
        if (context == null) {
            return "";
        } else {
            SharedPreferences sharedPreferences = context.
                    getSharedPreferences(ACCOUNT_SP, Context.MODE_PRIVATE);
            return sharedPreferences.getString("license", "");
        }

    }
}
