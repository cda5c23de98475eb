/*
 * Carries one boolean telling whether establishing the trans-channel stream has started. It is
 * fixed in the constructor and read through isStarted.
 */
package com.yy.mobile.livebasebiz.event;

/**
 *
 * @ClassName: ITransChannelLianMaiClient_onStartEstablishTransChannelStream_EventArgs 
 * @Description:发起频道互动连麦
 */
public final class ITransChannelLianMaiClient_onStartEstablishTransChannelStream_EventArgs {
	
	public final boolean started;

	public ITransChannelLianMaiClient_onStartEstablishTransChannelStream_EventArgs(boolean started) {
		this.started = started;
	}

	public boolean isStarted() {
		return started;
	}
}
