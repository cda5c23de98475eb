/*
 * Mutable friend record with portrait, name, attention, online and channel fields, whose identity
 * is uid alone: equals and hashCode ignore every other field.
 */
package com.garvato.core.subscribe;

public class AttentionFriendInfo {
    public String portraitUrl;
    public int portraitIndex;
    public String name;
    public long uid;
    public String reserve;
    public boolean isAttention;
    public long attentionTime;
    public String extra;
    public long lastUpdateTime;
    /** From the friend list rows: online state, live app, and the channel the friend is in. */
    public int onlineStatus;
    public boolean hasLiveApp;
    public long sid;
    public long subSid;

    /**
     * Requires the exact same class, so a subclass instance never equals a plain one, even with
     * the same uid.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AttentionFriendInfo.class != o.getClass())
            return false;
        AttentionFriendInfo that = (AttentionFriendInfo) o;
        return uid == that.uid;
    }

    /**
     * Hashes the boxed uid to match equals, so uid 42 hashes to 42.
     */
    @Override
    public int hashCode() {
        return Long.valueOf(uid).hashCode();
    }

    /**
     * Prints only portrait, name, uid and reserve; the attention, online and channel fields are
     * left out.
     */
    @Override
    public String toString() {
        return "AttentionFriendInfo{" +
                "portraitUrl='" + portraitUrl + '\'' +
                ", portraitIndex=" + portraitIndex +
                '\'' + ", name='" + name + '\'' +
                ", uid=" + uid +
                ", reserve=" + reserve + '}';
    }
}
