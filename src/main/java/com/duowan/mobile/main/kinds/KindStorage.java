package com.duowan.mobile.main.kinds;

/**
 * Where the wrappers read (and the settings screen writes) the value of each experiment.
 */
public interface KindStorage {
    boolean isEnabled();

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue, String paramId);

    String getString(String key, String defaultValue);

    void putInt(String key, int value);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);
}
