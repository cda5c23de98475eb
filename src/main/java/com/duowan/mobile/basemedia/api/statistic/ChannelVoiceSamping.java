package com.duowan.mobile.basemedia.api.statistic;

import com.garvato.core.statistic.CommonOptionSampling;

/**
 * Supplies the action name chn_voice to the shared option-sampling report.
 */
public class ChannelVoiceSamping extends CommonOptionSampling {
	@Override
	public String getActionName() {
		return "chn_voice";
	}
}
