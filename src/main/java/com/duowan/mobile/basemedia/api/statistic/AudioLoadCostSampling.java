/*
 * Gives the channel-bound cost sampling its key, audio_load_timecost.
 */
package com.duowan.mobile.basemedia.api.statistic;

public class AudioLoadCostSampling extends CostSamplingWithChannel {
	@Override
	public String getKey() {
		return "audio_load_timecost";
	}
}
