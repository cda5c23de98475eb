package com.yy.mobile.util.pref;

/**
 * Told when a value stored in a preference file is too long.
 */
public interface IPrefMonitor {
    void onValueTooLong(String key, String value, String prefName);
}
