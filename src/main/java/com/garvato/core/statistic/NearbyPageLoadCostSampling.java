/*
 * Sets the key nearby_page_load_timecost for the inherited load-time cost sampling.
 */
package com.garvato.core.statistic;

/**
 * 附近页面耗时统计
 *
 */
public class NearbyPageLoadCostSampling extends CostCommonOptionSampling{

    @Override
    public String getKey() {
        return "nearby_page_load_timecost";
    }

}
