/*
 * Caches a channel's administrators as a synchronized list of ids plus a concurrent map from id to
 * AdminInfo, along with whether the filling request succeeded. clear empties both collections and
 * resets that flag, so an emptied cache reads as not yet loaded.
 */
package com.garvato.core.channel;

import androidx.collection.LongSparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.athena.easysignal.log.LogUtil;
import com.yy.mobile.concrrent.ConcurrentLongSparseArray;

/**
 * 频道管理员数据缓存
 */
public class ChannelAdminListInfo implements Serializable {
    /*是否请求成功*/
    public boolean isReqSuccess = false;
    /**
     * Single calls are synchronized, but iterating over the list still needs a lock on the list
     * itself.
     */
    public List<Long> channelAdminList = Collections.synchronizedList(new ArrayList<Long>());
    public LongSparseArray<AdminInfo> channelAdminMap = new ConcurrentLongSparseArray<AdminInfo>();

    public void clear() {
        LogUtil.info("ChannelAdminListInfo", "clear()");
        isReqSuccess = false;
        channelAdminList.clear();
        channelAdminMap.clear();
    }

    @Override
    public String toString() {
        return "ChannelAdminListInfo{" +
                "isReqSuccess=" + isReqSuccess +
                ", channelAdminList=" + channelAdminList +
                ", channelAdminMap=" + channelAdminMap +
                '}';
    }
}
