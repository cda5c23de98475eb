/*
 * Gives the channel-bound cost sampling its key, live_studio_video_swipe_switch_timecost.
 */
package com.duowan.mobile.basemedia.api.statistic;

public class VideoSwipeSwitchCostSampling extends CostSamplingWithChannel {
	@Override
	public String getKey() {
		return "live_studio_video_swipe_switch_timecost";
	}
}
