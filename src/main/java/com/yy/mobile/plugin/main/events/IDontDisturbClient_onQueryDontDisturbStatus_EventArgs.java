/*
 * Pairs a long user id with a boolean do-not-disturb state, both final and set by the constructor.
 * Each getter returns its field as given, with no checks on either value.
 */
package com.yy.mobile.plugin.main.events;

public final class IDontDisturbClient_onQueryDontDisturbStatus_EventArgs {
    public final long userId;
    public final boolean enabled;

    public IDontDisturbClient_onQueryDontDisturbStatus_EventArgs(long userId, boolean enabled) {
        this.userId = userId;
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public long getUserId() {
        return userId;
    }
}
