/*
 * Holds the uids added to a mic in one event, as a single list passed in by the sender.
 */
package com.yy.mobile.plugin.main.events;

import java.util.List;

/**
 * {@link IChannelMicStateClient#channelMicSomeOneAddMic();}
 */
final public class IChannelMicStateClient_channelMicSomeOneAddMic_EventArgs {

    /**
     * Not final: the null initializer is replaced by the constructor, and the field can still be
     * reassigned later.
     */
    public List<Long> addedMicUids = null;

    public IChannelMicStateClient_channelMicSomeOneAddMic_EventArgs(List<Long> addedMicUids) {

        this.addedMicUids = addedMicUids;
    }

    public List<Long> getAddedMicUids() {
        return addedMicUids;
    }

}
