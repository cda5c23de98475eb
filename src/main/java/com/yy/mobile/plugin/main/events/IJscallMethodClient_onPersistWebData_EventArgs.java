package com.yy.mobile.plugin.main.events;

/**
 * A web page stored value under key in the common preferences.
 */
public final class IJscallMethodClient_onPersistWebData_EventArgs {
    private final String mKey;
    private final String mValue;

    public IJscallMethodClient_onPersistWebData_EventArgs(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
