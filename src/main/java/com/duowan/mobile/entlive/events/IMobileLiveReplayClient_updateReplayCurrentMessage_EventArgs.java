/*
 * Pairs an int index with a list of ChannelMessage objects, both final and read through fields or
 * getters.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.channel.ChannelMessage;

import java.util.List;

public final class IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs {
    /**
     * index is not checked against messages, so it may be negative or past the end of the list.
     */
    public final int index;
    public final List<ChannelMessage> messages;

    public IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs(int index, List<ChannelMessage> messages) {
        this.index = index;
        this.messages = messages;
    }

    public List<ChannelMessage> getMessages() {
        return messages;
    }

    public int getIndex() {
        return index;
    }
}
