package com.yy.mobile.livebasebiz.event;

/**
 *
 * @ClassName: ITransChannelLianMaiClient_onTransChannelLianMaiGetInviteSwitch_EventArgs 
 * @Description:实时连麦，获取所有连麦配置开关事件
 */
public final class ITransChannelLianMaiClient_onTransChannelLianMaiGetInviteSwitch_EventArgs {
	
}
