/*
 * Result of searching for an anchor for cross-channel lian mai, pairing a result code with the
 * found anchor's info record. Both values are final, set by the constructor and returned unchanged
 * by their getters.
 */
package com.yy.mobile.livebasebiz.event;

import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiProtocol;

/**
 *
 * @ClassName: ITransChannelLianMaiClient_onSearchTransLianMaiAnchor_EventArgs 
 * @Description: 频道互动连麦主播查询
 */
public final class ITransChannelLianMaiClient_onSearchTransLianMaiAnchor_EventArgs {
	
	public final int resultCode;
	
	public final ITransChannelLianMaiProtocol.TransLianMaiAnchorInfo anchorInfo;

	public ITransChannelLianMaiClient_onSearchTransLianMaiAnchor_EventArgs(int resultCode, ITransChannelLianMaiProtocol.TransLianMaiAnchorInfo anchorInfo) {
		super();
		this.resultCode = resultCode;
		this.anchorInfo = anchorInfo;
	}
	
	public ITransChannelLianMaiProtocol.TransLianMaiAnchorInfo getAnchorInfo(){
		return anchorInfo;
	}
	
	public int getResultCode() {
		return this.resultCode;
	}
}
