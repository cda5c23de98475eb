/*
 * Requests opening a chat for the given uid, which is stored once as a final long.
 */
package com.yy.mobile.plugin.main.events;

public class StartChatActivityAction {
    public StartChatActivityAction(long l) {
        uid = l;
    }
    public final long uid;

    public long getUid() {
        return uid;
    }
}
