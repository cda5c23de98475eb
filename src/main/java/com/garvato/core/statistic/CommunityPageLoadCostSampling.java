/*
 * Cost sample reported under the statistic key community_page_load_timecost.
 */
package com.garvato.core.statistic;

public class CommunityPageLoadCostSampling extends CostCommonOptionSampling {

    @Override
    public String getKey() {
        return "community_page_load_timecost";
    }
}
