/*
 * Cost-sampling subclass whose only change is reporting the key moment_next_page_load_timecost.
 */
package com.garvato.core.moment.statistic;

import com.garvato.core.statistic.CostCommonOptionSampling;

public class MomentNextPageLoadCostSampling extends CostCommonOptionSampling {

    @Override
    public String getKey() {
        return "moment_next_page_load_timecost";
    }

}
