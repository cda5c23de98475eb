/*
 * Supplies CostCommonOptionSampling with the key "start_live_auth_req_timecost", naming this
 * sample as the time cost of the live-start auth request.
 */
package com.yy.mobile.livebasebiz.mobilelive.statistic;

import com.garvato.core.statistic.CostCommonOptionSampling;

public class MobileLiveAuthReqCostSampling extends CostCommonOptionSampling{
    @Override
    public String getKey(){
        return "start_live_auth_req_timecost";
    }
}
