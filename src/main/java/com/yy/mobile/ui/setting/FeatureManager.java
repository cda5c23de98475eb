/*
 * Sets up the feature-flag library with storage kept in the "Settings" shared preferences. `init`
 * passes the storage and a factory to `Features.init` before it initializes the "main" module.
 * Each read that throws erases its key and returns the caller's default. Writes are committed with
 * `apply`.
 */
package com.yy.mobile.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.mobile.main.feature.FeatureStorage;
import com.duowan.mobile.main.feature.Features;
import com.duowan.mobile.main.feature.FeaturesFactory;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.log.MLog;

public class FeatureManager {
    public static final String TAG = "FeatureManager";

    public static void init() {
        Features.init(new SPStorage(), new FeaturesFactory());
        Features.initModule("main");
    }

    public static class SPStorage implements FeatureStorage {


        private SharedPreferences getPreferences() {
            // Every call looks up the "Settings" preferences again.
            return SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), "Settings", Context.MODE_PRIVATE);
        }

        /**
         * Logged at error level so that dropped keys show up in the logs.
         */
        private void clearKey(String key) {
            getPreferences().edit().remove(key).apply();
            MLog.error(TAG, "clear key:" + key);
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            // Example: a key stored as an int and read here makes SharedPreferences throw
            // `ClassCastException`. The key is then removed, so this read and all later reads
            // return `defaultValue` until it is written again.
            try {
                return getPreferences().getBoolean(key, defaultValue);
            } catch (Throwable e) {
                clearKey(key);
                return defaultValue;
            }
        }

        @Override
        public int getInt(String key, int defaultValue) {

            try {
                return getPreferences().getInt(key, defaultValue);
            } catch (Throwable e) {
                clearKey(key);
                return defaultValue;
            }

        }

        @Override
        public String getString(String key, String defaultValue) {

            try {
                return getPreferences().getString(key, defaultValue);
            } catch (Throwable e) {
                clearKey(key);
                return defaultValue;
            }
        }


        @Override
        public void putBoolean(String key, boolean value) {
            // `apply` updates the in-memory values at once and writes to disk in the background.
            getPreferences().edit().putBoolean(key, value).apply();
        }

        @Override
        public void putInt(String key, int value) {
            getPreferences().edit().putInt(key, value).apply();

        }

        @Override
        public void putString(String key, String value) {
            getPreferences().edit().putString(key, value).apply();

        }

        @Override
        public boolean isEnabled() {
            // Always reports false.
            return false;
        }
    }
}
