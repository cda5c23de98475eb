/*
 * Carries the "Muti" mic list state for a channel.
 */
package com.yy.mobile.plugin.main.events;

import androidx.collection.LongSparseArray;

import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelMicStateClient#channelMicStateisMutiList();}
 */
final public class IChannelMicStateClient_channelMicStateisMutiList_EventArgs {

    public final ChannelInfo channelInfo;
    /**
     * LongSparseArray maps primitive long keys to Long values and keeps its keys sorted ascending,
     * so keyAt(i) walks them in order; the array reference is shared with the sender, not copied.
     */
    public final LongSparseArray<Long> uidMap;

    public IChannelMicStateClient_channelMicStateisMutiList_EventArgs(ChannelInfo channelInfo,
                                                                      LongSparseArray<Long> uidMap) {

        this.channelInfo = channelInfo;
        this.uidMap = uidMap;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public LongSparseArray<Long> getUidMap() {
        return uidMap;
    }

}
