/*
 * Immutable event naming a buddy whose info changed; the constructor takes the name first and the
 * uid second.
 */
package com.garvato.core.im.event;

public final class BuddyInfoChangedEventArgs {
    public final String buddyName;
    public final long buddyId;

    public BuddyInfoChangedEventArgs(String name, long uid) {
        buddyId = uid;
        buddyName = name;
    }

    public long getBuddyId() {
        return buddyId;
    }

    public String getBuddyName() {
        return buddyName;
    }
}
