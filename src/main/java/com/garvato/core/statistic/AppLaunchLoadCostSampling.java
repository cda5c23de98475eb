/*
 * Cost sample reported under the statistic key app_launch_timecost.
 */
package com.garvato.core.statistic;

public class AppLaunchLoadCostSampling extends CostCommonOptionSampling {

    @Override
    public String getKey() {
        return "app_launch_timecost";
    }
}
