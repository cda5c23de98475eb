/*
 * Wraps a channel query result as a TreeMap from long key to QueryChannelStruct, so iteration
 * follows ascending key order; the getter returns the stored map itself.
 */
package com.yy.mobile.sdkwrapper.valrelin.event.outside;

import com.yy.mobile.bizmodel.live.QueryChannelStruct;

import java.util.TreeMap;

public class QueryChannelEventArgs {
    public final TreeMap<Long, QueryChannelStruct> channelMap;

    public QueryChannelEventArgs(TreeMap<Long, QueryChannelStruct> channelMap) {
        this.channelMap = channelMap;
    }

    public TreeMap<Long, QueryChannelStruct> getChannelMap() {
        return this.channelMap;
    }
}
