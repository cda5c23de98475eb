/*
 * Holds only the integer result code of a channel lian mai invite response. It is set once in the
 * constructor and read back through getResultCode.
 */
package com.yy.mobile.livebasebiz.event;

/**
 *
 * @ClassName: ITransChannelLianMaiClient_onChannelLianMaiResp_EventArgs 
 * @Description: 频道互动发出连麦邀请事件
 */
public final class ITransChannelLianMaiClient_onChannelLianMaiResp_EventArgs {
	
	public final int resultCode;

	public ITransChannelLianMaiClient_onChannelLianMaiResp_EventArgs(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getResultCode() {
		return resultCode;
	}
	
	
}
