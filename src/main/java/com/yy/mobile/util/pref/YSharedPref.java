/*
 * Thin wrapper over a SharedPreferences handed in by the caller. Each write opens its own editor
 * and applies it, so readers see the value at once while the disk write happens later. Reads fall
 * back to null, 0 or false when a key is missing.
 */
package com.yy.mobile.util.pref;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 封装，写入使用 apply
 */
public class YSharedPref {

    protected final SharedPreferences mPref;

    public YSharedPref(SharedPreferences preferences) {
        mPref = preferences;
    }

    public void put(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }

    /**
     * The typed put overloads forward to putInt, putBoolean and putLong, so put(key, 1) and
     * putInt(key, 1) store the same int entry.
     */
    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public void put(String key, float value) {
        mPref.edit().putFloat(key, value).apply();
    }

    /**
     * Null when key is absent; as with any SharedPreferences getter, a key stored with another
     * type throws ClassCastException.
     */
    public String get(String key) {
        return mPref.getString(key, null);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public String getString(String key) {
        return get(key);
    }

    public String getString(String key, String defaultValue) {
        return mPref.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return mPref.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        mPref.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return mPref.getLong(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPref.getBoolean(key, defaultValue);
    }

    public boolean contains(String key) {
        return mPref.contains(key);
    }

    public void remove(String key) {
        mPref.edit().remove(key).apply();
    }

    /**
     * Removes every key of the underlying file, not only those written through this wrapper.
     */
    public void clear() {
        mPref.edit().clear().apply();
    }

    /** Stored as one comma-separated string. */
    public void putLongList(String key, List<Long> values) {
        // Example: [1, 2, 3] is stored as the string 1,2,3, which get also returns as it is.
        put(key, TextUtils.join(",", values));
    }

    /** Null when nothing is stored under key. */
    public List<Long> getLongList(String key) {
        String value = get(key);
        if (value == null) {
            return null;
        }
        List<Long> list = new ArrayList<>();
        // An empty stored string splits into no items and gives an empty list; any item that is
        // not a long, such as a value stored by put under the same key, throws
        // NumberFormatException.
        for (String item : TextUtils.split(value, ",")) {
            list.add(Long.parseLong(item));
        }
        return list;
    }
}
