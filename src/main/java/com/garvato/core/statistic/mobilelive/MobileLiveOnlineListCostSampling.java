/*
 * Subclasses the shared cost sampling and only overrides getKey, returning one fixed string key.
 */
package com.garvato.core.statistic.mobilelive;

import com.garvato.core.statistic.CostCommonOptionSampling;

public class MobileLiveOnlineListCostSampling extends CostCommonOptionSampling {

    @Override
    public String getKey() {
        return "online_viewer_list_load_timecost";
    }
}
