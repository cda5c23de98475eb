/*
 * Sets the key profile_center_page_load_timecost for the inherited load-time cost sampling.
 */
package com.garvato.core.statistic;

/**
 * 我的页面加载耗时
 *
 */
public class ProfileCenterPageLoadCostSampling extends CostCommonOptionSampling{

    @Override
    public String getKey() {
        return "profile_center_page_load_timecost";
    }

}
