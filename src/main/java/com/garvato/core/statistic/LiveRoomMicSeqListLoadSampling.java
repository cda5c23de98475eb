/*
 * Sets the key liveroom_mike_seq_list_load_timecost under which the inherited channel cost
 * sampling records its timing.
 */
package com.garvato.core.statistic;

import com.duowan.mobile.basemedia.api.statistic.CostSamplingWithChannel;

public class LiveRoomMicSeqListLoadSampling extends CostSamplingWithChannel {

    @Override
    public String getKey() {
        return "liveroom_mike_seq_list_load_timecost";
    }
}
