/*
 * Supplies CostCommonOptionSampling with the key "codec_config_req_timecost", naming this sample
 * as the time cost of the codec config request.
 */
package com.yy.mobile.livebasebiz.mobilelive.statistic;

import com.garvato.core.statistic.CostCommonOptionSampling;

public class MobileLiveCodecConfigReqCostSampling extends CostCommonOptionSampling{
    @Override
    public String getKey(){
        return  "codec_config_req_timecost";
    }
}
