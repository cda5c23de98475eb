/*
 * Immutable pair of a key string and a success flag, both fixed at construction; getKey and
 * getSuccess return the public field values.
 */
package com.duowan.mobile.entlive.events;

public final class IGiftClientExternal_onInitGiftConfigCompleted_EventArgs {
    public final String key;
    public final boolean success;

    public IGiftClientExternal_onInitGiftConfigCompleted_EventArgs(String key, boolean success) {
        this.key = key;
        this.success = success;
    }

    public String getKey() {
        return key;
    }

    public boolean getSuccess() {
        return success;
    }
}
