/*
 * Supplies CostCommonOptionSampling with the key "enter_channel_timecost", naming this sample as
 * the time cost of entering a channel.
 */
package com.yy.mobile.livebasebiz.mobilelive.statistic;

import com.garvato.core.statistic.CostCommonOptionSampling;

public class MobileLiveJoinChannelCostSampling extends CostCommonOptionSampling {
    @Override
    public String getKey(){
        return  "enter_channel_timecost";
    }
}
