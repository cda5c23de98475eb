/*
 * An immutable event with a top and a sub channel id, a user id and a disable flag, each readable
 * as a public field or through a getter.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IChannelLinkClient.java interface onDisableAllText() method's arguments
 */
public final class IChannelLinkClient_onDisableAllText_EventArgs {

    public final long topSid;
    public final long subSid;
    public final long uid;
    public final boolean disable;

    public IChannelLinkClient_onDisableAllText_EventArgs(long topSid, long subSid, long uid, boolean disable) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.uid = uid;
        this.disable = disable;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getUid() {
        return uid;
    }

    public boolean isDisable() {
        return disable;
    }

    /**
     * Returns the same flag as isDisable; both names read one stored value.
     */
    public boolean isDisableAll() {
        return disable;
    }
}
