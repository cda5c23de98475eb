package com.yy.mobile.livebasebiz.event;

/**
 *
 * @ClassName: ITransChannelLianMaiClient_onTransConnectingEnd_EventArgs 
 * @Description: 跨频道连麦主播端等待对方建立连接的动画
 */
public final class ITransChannelLianMaiClient_onTransConnectingEnd_EventArgs {
	
}
