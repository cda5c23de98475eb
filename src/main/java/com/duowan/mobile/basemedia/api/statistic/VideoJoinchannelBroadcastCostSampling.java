/*
 * Gives the channel-bound cost sampling its key, video_joinchannel_broadcast_timecost.
 */
package com.duowan.mobile.basemedia.api.statistic;

public class VideoJoinchannelBroadcastCostSampling extends CostSamplingWithChannel {
	@Override
	public String getKey() {
		return "video_joinchannel_broadcast_timecost";
	}
}
