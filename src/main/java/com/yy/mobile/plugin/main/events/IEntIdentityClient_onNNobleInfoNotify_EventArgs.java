/*
 * Immutable holder of a user id, a type, a level and a string-to-string map of extra info.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

/**
 * IEntIdentityClient.java interface onNNobleInfoNotify() method's arguments
 */
public final class IEntIdentityClient_onNNobleInfoNotify_EventArgs {

    public final long uid;
    public final int type;
    public final int level;
    public final Map<String, String> extendInfo;

    public IEntIdentityClient_onNNobleInfoNotify_EventArgs(long uid, int type, int level, Map<String, String> extendInfo) {
        this.uid = uid;
        this.type = type;
        this.level = level;
        // The caller's map reference is kept as is, so later changes to that map show through this
        // field.
        this.extendInfo = extendInfo;
    }
}
