/*
 * Carries an online user count change for a top channel: an online flag, the current and maximum
 * counts, and a map from Long keys to Integer values. Channel identity is held by BaseChannelInfo.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

import java.util.TreeMap;

/**
 * [EventBus] <br>
 * 顶级频道在线用户数变化通知
 * <p>
 * 注意：该 EventArgs 继承于 BaseChannelInfo，包含顶级频道sid(topSid)，子频道id(subSid) 和 originChannel
 */
public class OnlineStatChangeEventArgs extends BaseChannelInfo {
    public final boolean online;
    public final int onlineCount;
    public final int maxCount;
    public final TreeMap<Long, Integer> statMap;

    public OnlineStatChangeEventArgs(long topSid, long subSid, String originChannel, boolean online, int onlineCount, int maxCount, TreeMap<Long, Integer> statMap) {
        super(topSid, subSid, originChannel);
        this.online = online;
        this.onlineCount = onlineCount;
        this.maxCount = maxCount;
        // A null map is replaced by an empty TreeMap, so getStatMap never returns null. A non-null
        // map is stored as given, not copied.
        if (statMap != null) {
            this.statMap = statMap;
        } else {
            this.statMap = new TreeMap<>();
        }
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public TreeMap<Long, Integer> getStatMap() {
        return statMap;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isOnline() {
        return online;
    }
}
