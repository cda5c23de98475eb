/*
 * An immutable event with top and sub channel ids, a user id and a disable flag. It has no
 * getters, so all four are read through public final fields.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IChannelLinkClient.java interface onDisableText() method's arguments
 */
public final class IChannelLinkClient_onDisableText_EventArgs {

    public final long topSid;
    public final long subSid;
    public final long uid;
    public final boolean disable;

    public IChannelLinkClient_onDisableText_EventArgs(long topSid, long subSid, long uid, boolean disable) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.uid = uid;
        this.disable = disable;
    }
}
