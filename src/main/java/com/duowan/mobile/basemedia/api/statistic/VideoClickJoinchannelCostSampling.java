/*
 * Gives the channel-bound cost sampling its key, video_click_joinchannel_timecost.
 */
package com.duowan.mobile.basemedia.api.statistic;

public class VideoClickJoinchannelCostSampling extends CostSamplingWithChannel {
	@Override
	public String getKey() {
		return "video_click_joinchannel_timecost";
	}
}
