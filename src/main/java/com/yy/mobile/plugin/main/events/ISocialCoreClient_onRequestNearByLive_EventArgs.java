/*
 * Hands over a list of ItemTypeData entries plus a hasMore flag, both final and fixed at
 * construction.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.ui.common.baselist.ItemTypeData;

import java.util.List;

/**
 * ISocialCoreClient.java interface onRequestNearByLive() method's arguments
 */
public final class ISocialCoreClient_onRequestNearByLive_EventArgs {

    /**
     * The wildcard element type lets one list mix ItemTypeData entries of any payload type.
     */
    public final List<ItemTypeData<?>> items;
    public final boolean hasMore;

    public ISocialCoreClient_onRequestNearByLive_EventArgs(List<ItemTypeData<?>> items, boolean hasMore) {
        this.items = items;
        this.hasMore = hasMore;
    }

    public List<ItemTypeData<?>> getItems() {
        return this.items;
    }

    public boolean getHasMore() {
        return this.hasMore;
    }

}
