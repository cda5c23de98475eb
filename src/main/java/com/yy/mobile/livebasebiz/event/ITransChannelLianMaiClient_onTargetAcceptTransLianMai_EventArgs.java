package com.yy.mobile.livebasebiz.event;

/**
 *
 * @ClassName: ITransChannelLianMaiClient_onTargetAcceptTransLianMai_EventArgs 
 * @Description: 对方接受邀请
 */
public final class ITransChannelLianMaiClient_onTargetAcceptTransLianMai_EventArgs {
	
}
