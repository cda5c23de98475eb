/*
 * Immutable result code plus the top and sub channel ids it refers to, read through public final
 * fields with no getters.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IFavorChannelClient.java interface onAddChannelFavor() method's arguments
 */
public final class IFavorChannelClient_onAddChannelFavor_EventArgs {

    public final int result;
    public final long topSid;
    public final long subSid;

    public IFavorChannelClient_onAddChannelFavor_EventArgs(int result, long topSid, long subSid) {
        this.result = result;
        this.topSid = topSid;
        this.subSid = subSid;
    }
}
