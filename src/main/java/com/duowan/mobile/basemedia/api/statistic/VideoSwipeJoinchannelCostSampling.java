/*
 * Supplies the key live_swipe_joinchannel_timecost to the sid-matched cost sampling.
 */
package com.duowan.mobile.basemedia.api.statistic;

/**
 * 视频滑动切换时到加入频道时的时间
 */
public class VideoSwipeJoinchannelCostSampling extends CostSamplingWithChannel {
	@Override
	public String getKey() {
		return "live_swipe_joinchannel_timecost";
	}
}
