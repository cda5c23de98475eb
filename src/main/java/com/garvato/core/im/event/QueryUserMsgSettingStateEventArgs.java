/*
 * Immutable event reporting a user's message setting state. It holds a source type, a uid, an int
 * state and a map from setting name to byte value. The map is stored as passed, so changes made to
 * it elsewhere show through this event.
 */
package com.garvato.core.im.event;

import java.util.Map;

public final class QueryUserMsgSettingStateEventArgs {

    public final int sourceType;
    public final long uid;
    public final int state;
    public final Map<String, Byte> settings;

    public QueryUserMsgSettingStateEventArgs(int sourceType, long uid, int state, Map<String, Byte> settings) {
        super();
        this.sourceType = sourceType;
        this.uid = uid;
        this.state = state;
        this.settings = settings;
    }

    public Map<String, Byte> getSettings() {
        return settings;
    }

    public int getState() {
        return state;
    }

    public int getSourceType() {
        return sourceType;
    }

    public long getUid() {
        return uid;
    }
}
