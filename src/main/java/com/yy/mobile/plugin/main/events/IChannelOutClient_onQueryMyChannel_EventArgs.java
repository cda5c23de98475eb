/*
 * Carries one page of a user's own channel list: result code, uid, the MyChannelInfo entries and
 * whether more remain.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.profile.MyChannelInfo;

import java.util.List;

/**
 * {@link IChannelOutClient# onQueryMyChannel}
 */
final public class IChannelOutClient_onQueryMyChannel_EventArgs {

    public final int resultCode;
    public final long uid;
    public final List<MyChannelInfo> channelList;
    /**
     * hasMore comes from the sender; true signals that further entries exist beyond channelList,
     * and the class itself does not compare it with the list size.
     */
    public final boolean hasMore;

    public IChannelOutClient_onQueryMyChannel_EventArgs(int resultCode,
                                                        long uid,
                                                        List<MyChannelInfo> channelList,
                                                        boolean hasMore) {

        this.resultCode = resultCode;
        this.uid = uid;
        // Stored by reference without copying, so a null or empty list is passed on as is.
        this.channelList = channelList;
        this.hasMore = hasMore;
    }

    public List<MyChannelInfo> getChannelList() {
        return channelList;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public int getResultCode() {
        return resultCode;
    }

    public long getUid() {
        return uid;
    }

}
