/*
 * Carries an overall online count together with a map of per-key counts for the current channel.
 */
package com.yy.mobile.plugin.main.events;

import java.util.TreeMap;

/**
 * {@link IChannelLinkClient# updateCurrentChannelOnlineCount}
 */
final public class IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs {

    public final int onlineCount;
    /**
     * The TreeMap keeps its Long keys in ascending order, so iteration visits them sorted;
     * onlineCount is passed in on its own and is not derived from this map.
     */
    public final TreeMap<Long, Integer> userOnlineCounts;
    public IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs(int onlineCount, TreeMap<Long, Integer> userOnlineCounts) {

        this.onlineCount = onlineCount;
        this.userOnlineCounts = userOnlineCounts;
    }

    public int getOnlineCount(){
        return onlineCount;
    }

    public TreeMap<Long, Integer> getUserOnlineCounts(){
        return userOnlineCounts;
    }

}
