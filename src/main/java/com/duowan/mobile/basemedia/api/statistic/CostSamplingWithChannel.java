package com.duowan.mobile.basemedia.api.statistic;

import com.yy.mobile.util.DontProguardMethod;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.statistic.CostCommonOptionSampling;

/**
 * Cost sampling that remembers the top and sub sids it began for, so an end for another channel
 * does not close it.
 */
public class CostSamplingWithChannel extends CostCommonOptionSampling {
	public final static String TAG2 = "CostSamplingWithChannel";
	public long subSid;
	public long topSid;
	
	private void resetSids() {
		topSid = 0;
		subSid = 0;
	}
	@DontProguardMethod
	public void begin(long topSid, long subSid) {
		MLog.info(TAG2, "jdoe begin topSid =" + topSid + ", subSid =" + subSid);
		this.topSid = topSid;
		this.subSid = subSid;
		// The sids are stored before begin() so they hold for the whole run.
		begin();
	}
	
	@Override
	public void cancel() {
		resetSids();
		super.cancel();
	}
	/**
	 * cancel only when topSid or subSid is not matching
	 * @param topSid
	 * @param subSid
	 */
	public void cancelIfSidsMismatch(long topSid, long subSid) {
		if (topSid != this.topSid || subSid != this.subSid) {
			this.cancel();
		}
	}
	/**
	 * to avoid context event calling end possibly caused by other usage and end the costStatics
	 * @param topSid
	 * @param subSid
	 */
	public void endIfSidsMatch(long topSid, long subSid) {
		MLog.info(TAG2, "jdoe end topSid =" + topSid + ", subSid =" + subSid);
		//避免任意的end导致当前统计的清空。
		if (this.topSid == topSid && subSid == this.subSid) {
			end();
		} else {
			// A mismatch leaves the running sampling untouched, so another channel's end does not close it.
			MLog.info(TAG2, "jdoe end ignored, sids do not match");
		}
	}
	@Override
	public void end() {
		// The sids are cleared on both end and cancel, so they read 0 until the next begin.
		resetSids();
		super.end();
	}
}
