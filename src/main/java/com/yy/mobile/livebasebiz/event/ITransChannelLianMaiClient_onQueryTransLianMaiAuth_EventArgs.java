/*
 * Wraps one integer authorization result from a trans-channel lian mai permission query. The value
 * is final and exposed unchanged by its getter.
 */
package com.yy.mobile.livebasebiz.event;

/**
 *
 * @ClassName: ITransChannelLianMaiClient_onQueryTransLianMaiAuth_EventArgs 
 * @Description: 跨频道连麦权限查询
 */
public final class ITransChannelLianMaiClient_onQueryTransLianMaiAuth_EventArgs {
	public final int authResult;

	public ITransChannelLianMaiClient_onQueryTransLianMaiAuth_EventArgs(int authResult) {
		this.authResult = authResult;
	}

	public int getAuthResult() {
		return authResult;
	}
}
