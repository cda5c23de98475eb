/*
 * Gives the channel-bound cost sampling its key, video_load_timecost.
 */
package com.duowan.mobile.basemedia.api.statistic;

public class VideoLoadCostSampling extends CostSamplingWithChannel {
	@Override
	public String getKey() {
		return "video_load_timecost";
	}
}
