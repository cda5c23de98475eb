/*
 * Requests the chat settings screen for the given uid, which is stored as a final long.
 */
package com.yy.mobile.plugin.main.events;

public class StartMyChatSettingAction {
    public StartMyChatSettingAction(long l) {
        uid = l;
    }
    public final long uid;

    public long getUid() {
        return uid;
    }
}
