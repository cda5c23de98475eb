/*
 * Immutable carrier of one key string, set at construction and read directly or through getKey.
 */
package com.duowan.mobile.entlive.events;

public final class IGiftClientExternal_onGiftConfigGetWithKey_EventArgs {
    public final String key;

    public IGiftClientExternal_onGiftConfigGetWithKey_EventArgs(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
