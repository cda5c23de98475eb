/*
 * Immutable result code with top and sub channel ids, in the same field order as the add-favor
 * arguments and with no getters.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IFavorChannelClient.java interface onDelChannelFavor() method's arguments
 */
public final class IFavorChannelClient_onDelChannelFavor_EventArgs {

    public final int result;
    public final long topSid;
    public final long subSid;

    public IFavorChannelClient_onDelChannelFavor_EventArgs(int result, long topSid, long subSid) {
        this.result = result;
        this.topSid = topSid;
        this.subSid = subSid;
    }
}
