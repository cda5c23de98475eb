/*
 * Carries one final flag marking whether stopping the trans-channel stream was forced.
 */
package com.yy.mobile.livebasebiz.event;

/**
 * 停止跨频道连麦
 */
public final class ITransChannelLianMaiClient_onStopEstablishTransChannelStream_EventArgs {
	
	public final boolean forced;

	public ITransChannelLianMaiClient_onStopEstablishTransChannelStream_EventArgs(boolean forced) {
		this.forced = forced;
	}

	public boolean isForced() {
		return forced;
	}
}
