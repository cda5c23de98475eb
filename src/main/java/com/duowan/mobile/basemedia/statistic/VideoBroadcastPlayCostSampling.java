/*
 * Channel-aware cost sampler that only supplies the fixed key under which its samples are
 * recorded.
 */
package com.duowan.mobile.basemedia.statistic;

import com.duowan.mobile.basemedia.api.statistic.CostSamplingWithChannel;

//开播播放耗时采样
public class VideoBroadcastPlayCostSampling extends CostSamplingWithChannel {

    @Override
    public String getKey() {
        return "video_broadcast_play_timecost";
    }
}
