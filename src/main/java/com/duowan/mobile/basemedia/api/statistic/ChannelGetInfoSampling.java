/*
 * Supplies the action name chn_info to the shared option-sampling report.
 */
package com.duowan.mobile.basemedia.api.statistic;

import com.garvato.core.statistic.CommonOptionSampling;

public class ChannelGetInfoSampling extends CommonOptionSampling {
	
	@Override
	public String getActionName() {
		return "chn_info";
	}
}
