/*
 * Supplies the fixed key under which channel cost samples for loading the live room's online
 * viewer list are recorded.
 */
package com.yy.mobile.livebizwrapper.bulletscreen;

import com.duowan.mobile.basemedia.api.statistic.CostSamplingWithChannel;

/**
 * 直播间在线观众列表加载耗时
 */
public class LiveRoomOnlineViewerLoadSampling extends CostSamplingWithChannel {

    @Override
    public String getKey() {
        return "liveroom_online_viewer_load_timecost";
    }

}
