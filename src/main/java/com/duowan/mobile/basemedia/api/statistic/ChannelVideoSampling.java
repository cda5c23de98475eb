package com.duowan.mobile.basemedia.api.statistic;

import com.garvato.core.statistic.CommonOptionSampling;

/**
 * Supplies the action name chn_video to the shared option-sampling report.
 */
public class ChannelVideoSampling extends CommonOptionSampling {
	@Override
	public String getActionName() {
		return "chn_video";
	}
}
