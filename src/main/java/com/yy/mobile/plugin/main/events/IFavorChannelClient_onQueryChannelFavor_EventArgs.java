/*
 * Carries a favourite-channel query result: an int result code, a list of MyChannelInfo and a
 * more-pages flag. The constructor stores each as passed, with no link between them, so an empty
 * or null list can come with any code.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.profile.MyChannelInfo;

import java.util.List;

public final class IFavorChannelClient_onQueryChannelFavor_EventArgs {
    public final int resultCode;
    public final List<MyChannelInfo> channels;
    /**
     * This flag is stored separately from channels and its value is not checked against the list's
     * size.
     */
    public final boolean hasMore;

    public IFavorChannelClient_onQueryChannelFavor_EventArgs(int resultCode, List<MyChannelInfo> channels, boolean hasMore) {
        this.resultCode = resultCode;
        this.channels = channels;
        this.hasMore = hasMore;
    }

    public List<MyChannelInfo> getChannels() {
        return channels;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public int getResultCode() {
        return resultCode;
    }
}
