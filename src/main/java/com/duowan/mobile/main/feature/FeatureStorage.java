/*
 * Typed key-value store that the feature wrappers read and write by storage key; each getter is
 * given a default value along with the key.
 */
package com.duowan.mobile.main.feature;

/** Where the feature wrappers keep their values. */
public interface FeatureStorage {
    boolean isEnabled();

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    String getString(String key, String defaultValue);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putString(String key, String value);
}
